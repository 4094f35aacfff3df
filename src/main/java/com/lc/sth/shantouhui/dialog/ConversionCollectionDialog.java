/*
 * Bottom-anchored, full-width confirmation dialog with delete and cancel buttons whose actions
 * subclasses supply. onCreate inflates the layout, scales it, registers this dialog as click
 * listener for both buttons and stretches the window horizontally. onClick routes delete to onTrue
 * and cancel to onCancle, then dismisses after any click it receives.
 */
package com.lc.sth.shantouhui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class ConversionCollectionDialog extends BaseDialog implements View.OnClickListener {
    private Button delete, cancel;

    protected abstract void onTrue();

    protected abstract void onCancle();

    public ConversionCollectionDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_view_popup, null);
        // Passes the inflated tree through the library's screen-scaling helper before it is
        // installed as content.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);

        setContentView(dialog_view);
        delete = dialog_view.findViewById(R.id.delete);
        cancel = dialog_view.findViewById(R.id.cancel);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);

        getWindow().setGravity(Gravity.BOTTOM);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is overridden; the height keeps whatever the window attributes already
        // held.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                onTrue();
                break;
            case R.id.cancel:
                onCancle();
                break;
        }
        dismiss();
    }
}
