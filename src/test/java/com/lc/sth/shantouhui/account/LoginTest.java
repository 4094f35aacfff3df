/*
 * Tests logging in, registering with an SMS code, and the forced logout from the chat connection,
 * against the server's users and codes tables. openLogin goes home, opens the My tab and taps the
 * login text, so every login test starts from the same path. A successful login starts the home
 * screen from a worker thread, and awaitStarted waits for it. A failed attempt must leave the
 * stored uid empty, start nothing and keep the activity open.
 */
package com.lc.sth.shantouhui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 log in (also the framework's refused request: the server message as the toast), B2 register, A4 forced logout. */
public class LoginTest extends AppCase {

    private LoginActivity openLogin() {
        NavigationActivity home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(R.id.login_text));
        Intent intent = started();
        // Fails early if the entry opens anything other than the login screen.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    private static void type(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        // click settles, so toasts and started intents can be read right after type returns.
        click(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void logsInAndOpensHomeAfterTheChatLogin() {
        LoginActivity activity = openLogin();
        type(activity, "13800000001", "123456");
        // The home screen starts only after the chat login answers on a worker thread, so a single
        // settle may not be enough.
        Intent next = awaitStarted();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", BaseApplication.BasePreferences.getUid());
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity activity = openLogin();
        type(activity, "13800000001", "654321");
        // The refused login's toast is the message the server returned.
        assertEquals("密码错误", toast());
        assertEquals("", BaseApplication.BasePreferences.getUid());
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreNotSent() {
        LoginActivity activity = openLogin();
        // Each empty field is caught locally with its own toast before anything is sent.
        type(activity, "", "123456");
        assertEquals("请输入手机号", toast());
        type(activity, "13800000001", "");
        assertEquals("请输入密码", toast());
        assertEquals("", BaseApplication.BasePreferences.getUid());
        assertNull(started());
    }

    @Test
    public void registersWithAnSmsCode() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_right));
        RegisterActivity activity = start(RegisterActivity.class, started());
        ((EditText) activity.findViewById(R.id.et_name)).setText("13900000009");
        click(activity.findViewById(R.id.get_vcode));
        assertEquals("验证码已发送", toast());
        // The code is read from the server's codes table because the test cannot receive the SMS.
        String code = row("codes", "mobile", "13900000009").get("code").getAsString();
        ((EditText) activity.findViewById(R.id.et_vcode)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_planner_num)).setText("LC1001");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("注册成功", toast());
        assertEquals(NavigationActivity.class.getName(), started().getComponent().getClassName());
        JsonObject user = row("users", "mobile", "13900000009");
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(1, user.get("planner_id").getAsInt());
        // Registration also logs the new user in: the stored uid equals the new row's id.
        assertEquals(user.get("id").getAsString(), BaseApplication.BasePreferences.getUid());
    }

    @Test
    public void registerChecksTheFieldsAndTheCode() {
        RegisterActivity activity = start(RegisterActivity.class);
        EditText mobile = activity.findViewById(R.id.et_name), code = activity.findViewById(R.id.et_vcode);
        // Each case is mobile, code and expected toast, covering in order: empty mobile, short
        // mobile, empty code, wrong code.
        String[][] cases = {{"", "", "手机号不能为空"}, {"1380000", "", "手机号格式错误"},
                {"13900000009", "", "验证码不能为空"}, {"13900000009", "000000", "验证码不正确"}};
        for (String[] c : cases) {
            mobile.setText(c[0]);
            code.setText(c[1]);
            click(activity.findViewById(R.id.btn_register));
            assertEquals(c[2], toast());
        }
        click(activity.findViewById(R.id.get_vcode));
        code.setText(row("codes", "mobile", "13900000009").get("code").getAsString());
        // A code sent to one number must fail for another, so codes are bound to the mobile they
        // were sent to.
        mobile.setText("13900000008");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("验证码不正确", toast());
        mobile.setText("13800000001");
        // A code request for an already registered number is refused.
        click(activity.findViewById(R.id.get_vcode));
        assertEquals("该手机号已注册", toast());
        // None of the attempts above may create the user.
        assertNull(row("users", "mobile", "13900000009"));
    }

    /** A4: the chat connection reports 206, the user confirms the forced logout. */
    @Test
    public void signedInElsewhereLogsOut() {
        login("1");
        start(NavigationActivity.class);
        // Feeds code 206 to the chat client's disconnect handling; settle then runs whatever the
        // app queued in response.
        EMClient.getInstance().disconnectForTest(206);
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您被强制下线, 请您重新登录!", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so confirming is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        // Confirming must clear the uid and start the login screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", BaseApplication.BasePreferences.getUid());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Waits for an activity started from a worker thread (the chat stand-in answers there). */
    static Intent awaitStarted() {
        // Polls up to 100 rounds. Each settle returns once the looper and the HTTP dispatcher are
        // quiet, or after 15 s. Fails if no activity has started by then.
        for (int i = 0; i < 100; i++) {
            settle();
            Intent intent = started();
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("nothing started");
    }
}
