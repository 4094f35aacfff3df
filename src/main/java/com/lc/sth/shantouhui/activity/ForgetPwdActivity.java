/*
 * First step of password reset. The user enters a phone number and asks for an SMS code, which
 * `postGetCode` requests with type "forget". A successful reply stores the returned code in
 * `mCode` and starts the button countdown. The next button checks the number, the entered code,
 * that a code was obtained and that the number is unchanged, then passes `login` and `sms_code` to
 * `ForgetNextActivity`.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostGetCode;
import com.lc.sth.shantouhui.model.MessageCode;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    AppUsername etName;
    @BoundView(R.id.et_vcode)
    AppVerification etVcode;
    @BoundView(R.id.get_vcode)
    AppGetVerification getVcode;
    @BoundView(R.id.btn_next)
    Button btnNext;
    /**
     * Set only by a success reply and reset to null by an error reply; while it is null the next
     * step is refused.
     */
    private String mCode;
    /**
     * The number the last code request was sent for. Because `btn_next` compares it with the
     * field, it must be set before the field can change.
     */
    private String phone;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_forget_pwd, R.string.forget_pwd);
        initView();
    }

    @Override
    public void initEvent() {

    }

    private void initView() {

        btnNext.setOnClickListener(this);
        getVcode.setOnClickListener(this);
        setEditTextInhibitInputSpace(etName);
        setEditTextInhibitInputSpace(etVcode);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_vcode:
                try {
                    // `phone` is saved before the request is sent, so it holds the number even if
                    // the reply later fails.
                    phone = etName.getTextString();
                    // A single `postGetCode` instance is reused; each tap overwrites its `mobile`
                    // and `type` and executes it again. Any exception while doing this is only
                    // printed.
                    postGetCode.mobile = phone;
                    postGetCode.type = "forget";
                    postGetCode.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_next:
                // Read without trimming and sent as-is to the next screen.
                String login = etName.getText().toString();
                String sms_code = etVcode.getText().toString();

                if (TextUtils.isEmpty(login)) {
                    UtilToast.show("手机号不能为空");
                } else if (!UtilMatches.checkMobile(login)) {
                    UtilToast.show("手机号格式错误");
                } else if (TextUtils.isEmpty(sms_code)) {
                    UtilToast.show("验证码不能为空");
                } else if (mCode == null) {// 未成功获取验证码；验证码本身由服务器在重置密码时校验
                    UtilToast.show("验证码不正确");
                } else if (!phone.equals(Util.getStringText(etName))) {
                    UtilToast.show("验证码不正确");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login", login);
                    intent.putExtra("sms_code", sms_code);
                    startVerifyActivity(ForgetNextActivity.class, intent);
                }
                break;
        }
    }

    /**
     * Drops an insertion that is exactly one space; any other input passes. It replaces any
     * filters the field already had.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 获取验证码
     */
    PostGetCode postGetCode = new PostGetCode(new AsyCallBack<MessageCode>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        // Replies whose code is neither success nor error leave `mCode` as it was and start no
        // countdown.
        @Override
        public void onSuccess(String toast, int type, MessageCode messageCode) throws Exception {
            super.onSuccess(toast, type, messageCode);
            if (messageCode.getCode() == Conn.CODE_SUCCESS) {
                mCode = messageCode.getSmsCode();
                UtilToast.show(messageCode.getMessage());
                getVcode.startCountDown();
            } else if (messageCode.getCode() == Conn.CODE_ERR) {
                UtilToast.show(messageCode.getMessage());
                mCode = null;
            }
        }
    });
}
