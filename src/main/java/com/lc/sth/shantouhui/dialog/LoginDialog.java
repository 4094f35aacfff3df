/*
 * Centered dialog built from the login_dialog layout but using the same button ids as the exit
 * dialog, exit_true and exit_cancel. onCreate inflates, scales and installs the layout before
 * wiring both buttons; onClick calls onTrue for exit_true or onCancle for exit_cancel, then
 * dismisses.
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
 * 登录dialog
 */
public abstract class LoginDialog extends BaseDialog implements View.OnClickListener {

    protected abstract void onTrue();

    protected abstract void onCancle();

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.login_dialog, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);
        setContentView(dialog_view);
        getWindow().setGravity(Gravity.CENTER);
        // The lookup goes through the dialog's window, so it depends on setContentView having been
        // called first.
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
