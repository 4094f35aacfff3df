/*
 * Collects feedback text and an optional phone number and submits them through PostFeedBack when
 * the title bar's send text is tapped. On success it shows the server's message and closes; on
 * failure it shows a toast.
 */
package com.lc.sth.shantouhui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostFeedBack;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class OpinionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.feedback_text)
    private EditText feedback;
    @BoundView(R.id.phone_number)
    private EditText phoneNumber;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_opinion_feedback, R.string.opinion_feedback);
        viewTitle.setRightTv("发送");
        // The send text is the only view wired to onClick, so every click means a submit attempt.
        viewTitle.getRightTv().setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        setEditTextInhibitInputSpace(feedback);
    }

    @Override
    public void onClick(View view) {
        String content = feedback.getText().toString();
        String phoneNum = phoneNumber.getText().toString();
        // Empty content is rejected first. The phone is optional but must pass Util.isMobile if
        // given. Example: content "ok" with phone "" is sent; with phone "123" it shows the format
        // error.
        if (TextUtils.isEmpty(content)) {
            UtilToast.show("反馈内容不能为空");
        } else if (!TextUtils.isEmpty(phoneNum) && !Util.isMobile(phoneNum)){
            UtilToast.show("手机号格式错误");
        } else {
            // A single PostFeedBack instance is reused, and its fields are overwritten on each
            // send.
            postFeedBack.content = content;
            postFeedBack.mobile = phoneNum;
            postFeedBack.execute();
        }
    }

    //edittext禁止输入空格
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source equal to exactly one space is dropped; pasted text containing
                // spaces passes. setFilters replaces any filters already on the field.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * The success result's toString is shown to the user before the activity finishes.
     */
    PostFeedBack postFeedBack = new PostFeedBack(new AsyCallBack(){
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("反馈失败");
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            finish();
        }
    });
}
