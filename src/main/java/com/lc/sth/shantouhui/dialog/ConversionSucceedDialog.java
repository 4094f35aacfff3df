/*
 * Centered success dialog whose two text views act as buttons: tv1 runs onTrue and tv2 runs
 * onCancle, both left to subclasses. onCreate inflates the layout, hands it to the screen-scaling
 * helper, installs the view that call returns and sizes the window height to its content. Clicks
 * do not dismiss the dialog here, so closing it is up to the callbacks or the user.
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

public abstract class ConversionSucceedDialog extends BaseDialog implements View.OnClickListener {
    public ConversionSucceedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup dialog_view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_conversion_succeed, null);
        // The returned view, not dialog_view, becomes the content at setContentView below.
        View view = ScaleScreenHelperFactory.getInstance().loadViewGroup(dialog_view);
        TextView tv1  = dialog_view.findViewById(R.id.tv1);
        TextView tv2  = dialog_view.findViewById(R.id.tv2);

        setContentView(view);
        //改变弹出框的大小
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//弹出框的高
        window.setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                onTrue();
                break;
            case R.id.tv2:
                onCancle();
                break;
        }
    }

    protected abstract void onCancle();

    protected abstract void onTrue();
}
