/*
 * Centered exchange-confirmation dialog showing a silver amount and a shop name, with exchange and
 * cancel buttons whose actions subclasses provide. onCreate inflates and scales the layout, caches
 * the four text views and registers this dialog for the two buttons. setContent fills the cached
 * views, and a click on either button runs its callback and then dismisses the dialog.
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
 * 兑换确认对话框
 */
public abstract class ConversionDialog extends BaseDialog implements View.OnClickListener {
    private TextView cancel, exange, shopName, silverNum;

    protected abstract void onTrue();

    protected abstract void onCancle();

    public ConversionDialog(Context context) {
        super(context);
    }

    /**
     * Needs onCreate to have run first, since the text views are only looked up there; num goes to
     * the silver count and name to the shop name.
     */
    public void setContent(String num, String name) {
        silverNum.setText(num);
        shopName.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_conversion, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);

        setContentView(dialog_view);
        exange = dialog_view.findViewById(R.id.exchange);
        cancel = dialog_view.findViewById(R.id.cancel);
        silverNum = dialog_view.findViewById(R.id.silver_num);
        shopName = dialog_view.findViewById(R.id.shop_name);

        exange.setOnClickListener(this);
        cancel.setOnClickListener(this);

        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                onCancle();
                break;
            case R.id.exchange:
                onTrue();
                break;
        }
        dismiss();
    }
}
