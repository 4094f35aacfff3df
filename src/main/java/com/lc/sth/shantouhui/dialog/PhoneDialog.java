/*
 * Centered phone dialog that shows a number and offers confirm and cancel buttons, with subclasses
 * deciding what each does. onCreate inflates, scales and installs the layout, wires exit_true and
 * exit_cancel to this dialog and caches the tv_phone text view. setText_phone writes into that
 * cached view, and onClick calls onTrue or onCancle before dismissing.
 */
package com.lc.sth.shantouhui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 电话弹出框
 */
public abstract class PhoneDialog extends BaseDialog implements View.OnClickListener {
    private TextView text_phone;

    protected abstract void onTrue();

    protected abstract void onCancle();

    public PhoneDialog(Context context) {
        super(context);
    }

    /**
     * Call only after onCreate, which assigns text_phone; appending an empty string turns a null
     * argument into the text "null".
     */
    public void setText_phone(String phoneNumber) {
        text_phone.setText(phoneNumber + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.phone_dialog, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);
        setContentView(dialog_view);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.exit_true).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);

        text_phone = dialog_view.findViewById(R.id.tv_phone);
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
