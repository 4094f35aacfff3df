/*
 * Registers a phone-number account in two server calls. The code button sends the number to
 * PostGetCode with type "register", and the register button checks the fields locally before
 * PostRegister sends the mobile number, SMS code, password and optional planner number.
 * Registration is refused locally until a code request has succeeded for the number now in the
 * field. On success the new user id is saved to preferences and the page closes, opening
 * NavigationActivity first unless type is 1.
 */
package com.lc.sth.shantouhui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostGetCode;
import com.lc.sth.shantouhui.conn.PostRegister;
import com.lc.sth.shantouhui.model.MessageCode;
import com.lc.sth.shantouhui.model.RegisterUser;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.MyPassword;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

/**
 * 注册：type 1 从"我的"进入，注册后回到原页面；否则从登录页进入，注册后进入首页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    private AppUsername etName;
    @BoundView(R.id.et_vcode)
    private AppVerification etVcode;
    @BoundView(isClick = true, value = R.id.get_vcode)
    private AppGetVerification getVcode;
    @BoundView(R.id.et_pwd)
    private MyPassword etPwd;
    @BoundView(R.id.et_planner_num)
    private EditText etPlannerNum;
    @BoundView(isClick = true, value = R.id.btn_register)
    private Button btnRegister;
    /**
     * Set from a successful code response and reset to null on a failed one. Only whether it is
     * set is checked before registering.
     */
    private String mCode;
    /**
     * The number the last code was requested for. Registering requires the field to still hold
     * this number.
     */
    private String phone;
    /**
     * From the "type" extra, 0 when absent. Any value other than 1 opens NavigationActivity after
     * a successful registration.
     */
    private int type;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_register, R.string.reg);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initEvent() {
        Util.setEditTextInhibitInputSpace(etName);
        Util.setEditTextInhibitInputSpace(etVcode);
        Util.setEditTextInhibitInputSpace(etPwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_vcode:
                try {
                    // If reading the number throws, the exception is only printed, no request is
                    // sent and the user sees no message.
                    phone = etName.getTextString();
                    postGetCode.mobile = phone;
                    postGetCode.type = "register";
                    postGetCode.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_register:
                String mobile = etName.getText().toString();
                String smsCode = etVcode.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    UtilToast.show("手机号不能为空");
                } else if (!UtilMatches.checkMobile(mobile)) {
                    UtilToast.show("手机号格式错误");
                } else if (TextUtils.isEmpty(smsCode)) {
                    UtilToast.show("验证码不能为空");
                } else if (mCode == null || !mobile.equals(phone)) {// 验证码由服务器在注册时校验
                    UtilToast.show("验证码不正确");
                } else {
                    try {
                        // If reading the password throws, registration stops without sending the
                        // request.
                        postRegister.password = etPwd.getTextString(null);
                    } catch (Exception e) {
                        return;
                    }
                    postRegister.mobile = mobile;
                    postRegister.sms_code = smsCode;
                    // The planner number is trimmed and may be empty.
                    postRegister.planner_num = etPlannerNum.getText().toString().trim();
                    postRegister.execute();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    PostGetCode postGetCode = new PostGetCode(new AsyCallBack<MessageCode>() {
        @Override
        public void onSuccess(String toast, int type, MessageCode messageCode) throws Exception {
            super.onSuccess(toast, type, messageCode);
            if (messageCode.getCode() == Conn.CODE_SUCCESS) {
                mCode = messageCode.getSmsCode();
                getVcode.startCountDown();
            } else {
                mCode = null;
            }
            // The server message is shown whether or not the code request succeeded.
            UtilToast.show(toast);
        }
    });

    PostRegister postRegister = new PostRegister(new AsyCallBack<RegisterUser>() {
        @Override
        public void onSuccess(String toast, int type, RegisterUser registerUser) throws Exception {
            super.onSuccess(toast, type, registerUser);
            UtilToast.show(registerUser.getMessage());
            // The message is shown before the code check, so a failed registration also displays
            // the server's text and leaves the page open.
            if (registerUser.getCode() == Conn.CODE_SUCCESS) {
                BaseApplication.BasePreferences.saveUid(registerUser.getId());
                // Qualified with RegisterActivity.this because the callback's own type parameter
                // hides the field.
                if (RegisterActivity.this.type != 1) {
                    startVerifyActivity(NavigationActivity.class);
                }
                finish();
            }
        }
    });
}
