/*
 * Centered exit confirmation dialog: onCreate inflates and scales the exit layout, then registers
 * this dialog for clicks on the confirm and cancel views. onClick sends exit_true to onTrue and
 * exit_cancel to onCancle, both defined by subclasses, and dismisses afterward.
 */
package com.lc.sth.shantouhui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 退出对话框
 */
public abstract class ExitDialog extends BaseDialog implements View.OnClickListener {

    protected abstract void onTrue();

    protected abstract void onCancle();

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_exit, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);
        setContentView(dialog_view);
        getWindow().setGravity(Gravity.CENTER);
        // findViewById on the dialog works here because setContentView has already run on the line
        // above.
        findViewById(R.id.exit_true).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_true:
                onTrue();
                break;
            case R.id.exit_cancel:
                onCancle();
                break;
        }
        dismiss();
    }
}
