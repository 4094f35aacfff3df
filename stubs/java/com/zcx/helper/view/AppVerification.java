// Replacement for the zcx helper's AppVerification (code input), written from this app's callers.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppVerification extends EditText {

    public AppVerification(Context context) {
        super(context);
    }

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
