/*
 * Screen that changes the user's password. A tap on the finish button reads the old, new and
 * confirmation fields and checks them in a fixed order: all three non-empty, then each at least 6
 * characters, then new equal to confirmation. The first failed check shows a toast and stops. When
 * every check passes, the user id and the three values are sent with PostModifyPassword. A success
 * reply closes SettingActivity, asks the navigation screen to go home and finishes this screen.
 */
package com.lc.sth.shantouhui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostModifyPassword;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.old_et_pwd)
    private EditText oldPassword;
    @BoundView(R.id.new_et_pwd)
    private EditText newPassword;
    @BoundView(R.id.ensure_et_pwd)
    private EditText ensurePassword;
    @BoundView(value = R.id.btn_finish, isClick = true)
    private Button btnSure;

    /**
     * One request object serves every tap; its fields are overwritten before each execute.
     */
    PostModifyPassword postModifyPassword = new PostModifyPassword(new AsyCallBack<PostModifyPassword.DataBean>() {
        @Override
        public void onSuccess(String toast, int type, PostModifyPassword.DataBean dataBean) throws Exception {
            super.onSuccess(toast, type, dataBean);
            // A reply with any code other than success or error shows nothing and leaves the
            // screen open.
            if (dataBean.code == Conn.CODE_SUCCESS) {
                UtilToast.show(dataBean.message);
                // getAppCallBack's result is cast to NavigationCallBack, so the callback
                // registered for NavigationActivity must be of that type or the cast throws.
                BaseApplication.INSTANCE.finishActivity(SettingActivity.class);
                ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onHome();
                finish();
            }else if (dataBean.code == Conn.CODE_ERR){
                UtilToast.show(dataBean.message);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure handling is left entirely to the base callback.
            super.onFail(toast, type);
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_modify_password, R.string.modify_password);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Only btn_finish is routed here, through its isClick binding.
        switch (v.getId()) {
            case R.id.btn_finish:
                String old = oldPassword.getText().toString();
                String newpas = newPassword.getText().toString();
                String ensure = ensurePassword.getText().toString();
                if (TextUtils.isEmpty(old)) {
                    UtilToast.show("原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newpas)) {
                    UtilToast.show("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(ensure)) {
                    UtilToast.show("确认密码不能为空");
                    return;
                }
                // Length counts characters, so "abc12" (5) is refused and "abc123" (6) passes.
                if (old.length() < 6) {
                    UtilToast.show("原密码不能小于6位");
                    return;
                }
                if (newpas.length() < 6) {
                    UtilToast.show("新密码不能小于6位");
                    return;
                }
                if (ensure.length() < 6) {
                    UtilToast.show("确认密码不能小于6位");
                    return;
                }
                // Compared only after the length checks, so "123456" against "1234567" reaches
                // this check and is refused as a mismatch.
                if (!newpas.equals(ensure)) {
                    UtilToast.show("两次密码输入不一致");
                    return;
                }

                postModifyPassword.user_id = BaseApplication.BasePreferences.getUid();
                postModifyPassword.oldpassword = old;
                postModifyPassword.newpassword = newpas;
                // The confirmation is sent as well, even though it already equals the new
                // password.
                postModifyPassword.renewpassword = ensure;
                postModifyPassword.execute();
                break;
        }
    }
}
