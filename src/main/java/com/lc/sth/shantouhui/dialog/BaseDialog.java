/*
 * Passes the BaseDialogStyle theme to Dialog, so every subclass gets that style without setting
 * one.
 */
package com.lc.sth.shantouhui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lc.sth.shantouhui.R;

/**
 * 无标题、透明背景的对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }
}
