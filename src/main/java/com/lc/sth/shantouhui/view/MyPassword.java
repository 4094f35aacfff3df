/*
 * An EditText with masked text entry. getTextString returns the trimmed password, or shows a toast
 * and throws when the password is empty or differs from a confirmation field.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilToast;

/**
 * 密码输入框
 */
public class MyPassword extends EditText {

    public MyPassword(Context context) {
        this(context, null);
    }

    public MyPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 取得密码；为空或与确认框不一致时提示并抛出异常
     */
    public String getTextString(EditText confirm) throws Exception {
        String pwd = getText().toString().trim();
        if (pwd.length() == 0) {
            UtilToast.show("请输入密码");
            throw new Exception("密码为空");
        }
        // A null confirm skips the match check. Both sides are trimmed, so "abc " matches "abc".
        if (confirm != null && !pwd.equals(confirm.getText().toString().trim())) {
            UtilToast.show("两次密码输入不一致");
            throw new Exception("密码不一致");
        }
        return pwd;
    }
}
