/*
 * Covers the settings screen reached from the My tab: logout behind a confirm dialog, the version
 * check against the server's settings row, clearing a file put in the cache folder, and the about
 * page shown in a web view. openSettings logs in as user 1, keeps the home screen in the home
 * field so logout can be checked there, and skips started intents until the one for
 * SettingActivity.
 */
package com.lc.sth.shantouhui.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AboutUsActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B7 log out, B8 check the version, B9 clear the cache, B10 about us. */
public class SettingTest extends AppCase {

    /**
     * Kept so a test can inspect the home screen after the settings screen finishes.
     */
    private NavigationActivity home;

    private SettingActivity openSettings() {
        login("1");
        home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(R.id.settings));
        Intent intent;
        do {
            intent = started();
        } while (!intent.getComponent().getClassName().equals(SettingActivity.class.getName()));
        return start(SettingActivity.class, intent);
    }

    @Test
    public void logsOutAfterConfirming() {
        SettingActivity setting = openSettings();
        // A session value is put on the user row after login so the test can see logout clear it.
        row("users", "id", 1).addProperty("session_num", "device-1");
        click(setting.findViewById(R.id.bt_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.exit_cancel));
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and keeps the stored uid.
        assertEquals("1", BaseApplication.BasePreferences.getUid());
        click(setting.findViewById(R.id.bt_logout));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定退出登录吗？"));
        click(dialog.findViewById(R.id.exit_true));
        assertTrue(setting.isFinishing());
        // After confirming, the stored uid and the server's session value are both empty.
        assertEquals("", BaseApplication.BasePreferences.getUid());
        assertEquals("", row("users", "id", 1).get("session_num").getAsString());
        // The home screen switches to its register and login entry and hides the user name.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_register_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.userName).getVisibility());
    }

    @Test
    public void checksTheVersion() {
        SettingActivity setting = openSettings();
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        click(setting.findViewById(R.id.rl_testingVersion));
        assertEquals("当前是最新版本", toast());
        // Raising the server's version above the shown 1.0 makes the same click open an update
        // dialog instead of the toast.
        server.rows("settings").get(0).addProperty("version", "1.1");
        click(setting.findViewById(R.id.rl_testingVersion));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void clearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // The file is written before the screen opens so its size is counted: 4096 bytes / 1024
        // shows as 4.00KB, and 0K after clearing.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = openSettings();
        TextView size = setting.findViewById(R.id.tv_size);
        assertEquals("4.00KB", size.getText().toString());
        click(setting.findViewById(R.id.rl_clear));
        assertEquals("清除缓存成功", toast());
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void showsAboutUs() throws Exception {
        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.rl_about_us));
        AboutUsActivity about = start(AboutUsActivity.class, started());
        assertTrue(texts(about).contains("关于我们"));
        // The web view does not render pages in these tests, so the URL it was last told to load
        // is fetched directly.
        String url = shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(page(url).contains("专注于财富管理"));
    }

    /** The page the web view was given, fetched through the stand-in server. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8 so the Chinese text on the page can be matched.
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
