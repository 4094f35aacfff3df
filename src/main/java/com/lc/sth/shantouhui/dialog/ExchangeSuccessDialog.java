/*
 * Centered, wrap-width dialog shown after an exchange, offering a cancel button and a button to
 * view the exchange, both handled by subclass callbacks. onCreate inflates and scales the layout,
 * wires both buttons to this dialog and shrinks the window width to its content. onClick maps
 * cancel to onCancle and look_exchange to onTrue, then dismisses.
 */
package com.lc.sth.shantouhui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class ExchangeSuccessDialog extends BaseDialog implements View.OnClickListener {
    protected abstract void onTrue();
    protected abstract void onCancle();
    private TextView cancel,seeexchange;
    public ExchangeSuccessDialog(Context context) {
        super(context);
        // Being non-cancelable, the dialog ignores back presses and outside taps, so it closes
        // through the two buttons, each of which dismisses in onClick.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_exchange_success, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);
        setContentView(dialog_view);
        cancel = dialog_view.findViewById(R.id.cancel);
        seeexchange = dialog_view.findViewById(R.id.look_exchange);
        cancel.setOnClickListener(this);
        seeexchange.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                onCancle();
                break;
            case R.id.look_exchange:
                onTrue();
                break;
        }
        dismiss();
    }
}
