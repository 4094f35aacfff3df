// Replacement for the zcx helper's AppUsername (user name / mobile input), written from this app's callers.
package com.zcx.helper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilToast;

public class AppUsername extends EditText {

    public AppUsername(Context context) {
        super(context);
    }

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() throws Exception {
        String text = getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            String hint = TextUtils.isEmpty(getHint()) ? "请输入手机号" : getHint().toString();
            UtilToast.show(hint);
            throw new Exception(hint);
        }
        return text;
    }
}
