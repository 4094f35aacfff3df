/*
 * Second step of password reset. It takes the phone number and SMS code from the previous screen,
 * checks the two new-password fields and posts them with `PostForgetPwd`. On success it closes
 * both `ForgetPwdActivity` and itself.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostForgetPwd;
import com.lc.sth.shantouhui.model.ForgetInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ForgetNextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both come from the intent that `ForgetPwdActivity` builds and are sent to the server
     * unchanged.
     */
    private String login;
    private String sms_code;
    private EditText etPwd;
    private EditText etEnsure;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_forget_pwd_next, R.string.forget_pwd);
        Intent intent = getIntent();
        login = intent.getStringExtra("login");
        sms_code = intent.getStringExtra("sms_code");
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etEnsure = (EditText) findViewById(R.id.et_ensure_pwd);
        Button btn = (Button) findViewById(R.id.btn_finish);
        btn.setOnClickListener(this);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        String pwd = etPwd.getText().toString().trim();
        String ensurePwd = etEnsure.getText().toString().trim();

        // Checks run in order and only the first failure is shown. For example, "abc123" against
        // "abc124" reports the mismatch, and "12345" twice reports the length error.
        if (TextUtils.isEmpty(pwd)) {
            UtilToast.show("新密码不能为空");
        } else if (TextUtils.isEmpty(ensurePwd)) {
            UtilToast.show("确认密码不能为空");
        } else if (!pwd.equals(ensurePwd)) {
            UtilToast.show("两次输入不一致");
        } else if (pwd.length() < 6) {
            UtilToast.show("密码不能小于6位");
        } else if (ensurePwd.length() < 6) {
            UtilToast.show("确认密码不能小于6位");
        } else {
            new PostForgetPwd(login, sms_code, pwd, new AsyCallBack<ForgetInfo>() {
                @Override
                public void onSuccess(String toast, int type, ForgetInfo forgetInfo) throws Exception {
                    super.onSuccess(toast, type, forgetInfo);
                    // Codes other than `CODE_SUCCESS` and `CODE_ERR` show nothing.
                    if (forgetInfo.getCode() == Conn.CODE_SUCCESS) {
                        UtilToast.show(forgetInfo.getMessage());
                        // Closes step one as well, so Back does not return to the phone-and-code
                        // form.
                        BaseApplication.INSTANCE.finishActivity(ForgetPwdActivity.class);
                        finish();
                    } else if (forgetInfo.getCode() == Conn.CODE_ERR) {
                        UtilToast.show(forgetInfo.getMessage());
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }
            }).execute(this, true);
        }
    }
}
