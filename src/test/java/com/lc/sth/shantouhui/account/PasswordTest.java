/*
 * Drives the forgotten-password flow and the change-password flow through their screens, checking
 * toasts, which screens start or finish, and the password stored in the server's user row
 * afterwards. Reset tests enter from the login screen, request a code, read that code from the
 * server's codes rows and hand the started intent on to the next screen. Change tests walk from
 * the home screen through settings. The setting field is written by openModify and read
 * afterwards, so openModify must run before any check on it.
 */
package com.lc.sth.shantouhui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.ForgetNextActivity;
import com.lc.sth.shantouhui.activity.ForgetPwdActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.ModifyPasswordActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B3 reset code, B4 verify it, B5 new password; B6 change the password. */
public class PasswordTest extends AppCase {

    /**
     * Casts the found view to EditText, so the id must name an EditText in that activity's layout
     * or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String code(String mobile) {
        // The code comes from the server's codes row for this number, so the test can type the
        // real code without an SMS; the row exists only after get_vcode was clicked for that
        // number.
        return row("codes", "mobile", mobile).get("code").getAsString();
    }

    private ForgetPwdActivity openReset() {
        // Enters through the login screen's forgot link and starts the reset screen from the
        // intent that click produced, so the user's path is covered rather than a direct start.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_forget_pwd));
        return start(ForgetPwdActivity.class, started());
    }

    @Test
    public void resetsAForgottenPassword() {
        ForgetPwdActivity reset = openReset();
        type(reset, R.id.et_name, "13800000001");
        click(reset.findViewById(R.id.get_vcode));
        assertEquals("验证码已发送", toast());
        // A sent code turns the button into a countdown, here showing its first value of 60
        // seconds.
        assertEquals("60秒后重新获取", ((TextView) reset.findViewById(R.id.get_vcode)).getText().toString());
        type(reset, R.id.et_vcode, code("13800000001"));
        click(reset.findViewById(R.id.btn_next));
        // The next screen must get the mobile number as the "login" extra; the same intent then
        // starts it, carrying anything else the reset screen put in.
        Intent intent = started();
        assertEquals(ForgetNextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000001", intent.getStringExtra("login"));
        ForgetNextActivity next = start(ForgetNextActivity.class, intent);
        type(next, R.id.et_pwd, "abcdef");
        type(next, R.id.et_ensure_pwd, "abcdef");
        click(next.findViewById(R.id.btn_finish));
        assertEquals("密码重置成功", toast());
        // Both screens finish on success, so the user lands back on the login screen.
        assertTrue(next.isFinishing());
        assertTrue(reset.isFinishing());
        // The row for user 1 holds the new password, so the reset reached the account for this
        // number.
        assertEquals("abcdef", row("users", "id", 1).get("password").getAsString());
    }

    @Test
    public void resetCodeChecks() {
        ForgetPwdActivity reset = openReset();
        type(reset, R.id.et_name, "13900000009");
        click(reset.findViewById(R.id.get_vcode));
        assertEquals("该手机号未注册", toast());
        // The button keeps its idle text after the refusal, so no countdown starts for an
        // unregistered number.
        assertEquals("获取验证码", ((TextView) reset.findViewById(R.id.get_vcode)).getText().toString());
        type(reset, R.id.et_name, "13800000001");
        // A code is now requested for the registered number so the last case below has a real code
        // to misuse.
        click(reset.findViewById(R.id.get_vcode));
        // Each case is mobile, code, expected toast; the last pairs the code sent to one number
        // with a different number, and is refused although the code itself is real.
        String[][] cases = {{"", "", "手机号不能为空"}, {"1380000", "", "手机号格式错误"},
                {"13800000001", "", "验证码不能为空"}, {"13800000002", code("13800000001"), "验证码不正确"}};
        for (String[] c : cases) {
            type(reset, R.id.et_name, c[0]);
            type(reset, R.id.et_vcode, c[1]);
            click(reset.findViewById(R.id.btn_next));
            assertEquals(c[2], toast());
        }
        // No case may start the next screen.
        assertNull(started());
    }

    /** The code is never sent to the device: a wrong one goes on and the server refuses it on B5. */
    @Test
    public void theServerChecksTheResetCode() {
        ForgetPwdActivity reset = openReset();
        type(reset, R.id.et_name, "13800000001");
        click(reset.findViewById(R.id.get_vcode));
        // A code that cannot match still passes the reset screen's own checks and moves on.
        type(reset, R.id.et_vcode, "000000x");
        click(reset.findViewById(R.id.btn_next));
        ForgetNextActivity next = start(ForgetNextActivity.class, started());
        type(next, R.id.et_pwd, "abcdef");
        type(next, R.id.et_ensure_pwd, "abcdef");
        click(next.findViewById(R.id.btn_finish));
        assertEquals("验证码不正确", toast());
        // After the refusal the password keeps its seeded value.
        assertEquals("123456", row("users", "id", 1).get("password").getAsString());
    }

    @Test
    public void newPasswordChecksAndAStaleCode() {
        // No code is requested in this test, so the sms_code given here is refused once every
        // local check passes.
        Intent intent = new Intent().putExtra("login", "13800000001").putExtra("sms_code", "123456");
        ForgetNextActivity next = start(ForgetNextActivity.class, intent);
        // Cases follow the checks in order: empty new password, empty confirmation, mismatch,
        // fewer than six characters, then a valid pair that only the code fails.
        String[][] cases = {{"", "", "新密码不能为空"}, {"abcdef", "", "确认密码不能为空"},
                {"abcdef", "abcdeg", "两次输入不一致"}, {"abc", "abc", "密码不能小于6位"},
                {"abcdef", "abcdef", "验证码不正确"}};
        for (String[] c : cases) {
            type(next, R.id.et_pwd, c[0]);
            type(next, R.id.et_ensure_pwd, c[1]);
            click(next.findViewById(R.id.btn_finish));
            assertEquals(c[2], toast());
        }
        // None of the refusals close the screen.
        assertFalse(next.isFinishing());
        assertEquals("123456", row("users", "id", 1).get("password").getAsString());
    }

    /**
     * Written by openModify so a test can check that the settings screen finishes along with the
     * change screen.
     */
    private SettingActivity setting;

    private ModifyPasswordActivity openModify(NavigationActivity home) {
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(R.id.settings));
        Intent intent;
        // The settings click may start other activities too; started intents are read in turn and
        // dropped until the one for SettingActivity.
        do {
            intent = started();
        } while (!intent.getComponent().getClassName().equals(SettingActivity.class.getName()));
        setting = start(SettingActivity.class, intent);
        click(setting.findViewById(R.id.rl_modify_password));
        return start(ModifyPasswordActivity.class, started());
    }

    /**
     * Types all three fields and submits, one attempt per call.
     */
    private static void fill(ModifyPasswordActivity activity, String old, String pwd, String ensure) {
        type(activity, R.id.old_et_pwd, old);
        type(activity, R.id.new_et_pwd, pwd);
        type(activity, R.id.ensure_et_pwd, ensure);
        click(activity.findViewById(R.id.btn_finish));
    }

    @Test
    public void changesThePassword() {
        login("1");
        NavigationActivity home = start(NavigationActivity.class);
        ModifyPasswordActivity activity = openModify(home);
        fill(activity, "123456", "654321", "654321");
        assertEquals("修改密码成功", toast());
        assertTrue(activity.isFinishing());
        // The settings screen finishes as well.
        assertTrue(setting.isFinishing());
        assertEquals("654321", row("users", "id", 1).get("password").getAsString());
        // The home screen still lists its product section, so the change kept the user logged in.
        assertTrue(texts(home).contains("热门产品"));
    }

    @Test
    public void changePasswordChecksAndAWrongOldPassword() {
        login("1");
        // Started directly, since the path through settings is covered above.
        ModifyPasswordActivity activity = start(ModifyPasswordActivity.class);
        // Each row is old, new, confirm, expected toast; the last passes every local check and is
        // refused as a wrong old password.
        String[][] cases = {{"", "654321", "654321", "原密码不能为空"}, {"123456", "", "654321", "新密码不能为空"},
                {"123456", "654321", "", "确认密码不能为空"}, {"12345", "654321", "654321", "原密码不能小于6位"},
                {"123456", "65432", "654321", "新密码不能小于6位"}, {"123456", "654321", "65432", "确认密码不能小于6位"},
                {"123456", "654321", "654320", "两次密码输入不一致"}, {"111111", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            fill(activity, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        assertFalse(activity.isFinishing());
        assertEquals("123456", row("users", "id", 1).get("password").getAsString());
    }
}
