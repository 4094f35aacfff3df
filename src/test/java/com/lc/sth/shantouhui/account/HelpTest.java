/*
 * Tests the help entries of the My tab against the server's data: calling customer service through
 * a dialog, listing common problems and opening one answer in a WebView, and sending feedback with
 * its input checks. Most tests log in as user 1, open the home screen and its My tab, and then
 * drive the entry's screen. Assertions read toasts, started intents and the server's feedback
 * rows.
 */
package com.lc.sth.shantouhui.account;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommonProDetailActivity;
import com.lc.sth.shantouhui.activity.CommonProblemActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.OpinionFeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C7 call customer service, C8 common problems, C9 one answer, C10 feedback. */
public class HelpTest extends AppCase {

    private NavigationActivity home;

    /** Opens an entry of the My tab and returns what it started. */
    private Intent openFromMy(int id) {
        login("1");
        home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(id));
        // Returns the intent the entry started, skipping permission requests, or null when the
        // entry opened nothing.
        return started();
    }

    @Test
    public void callsCustomerService() {
        // Customer service opens a dialog rather than an activity, so nothing is started until the
        // user confirms.
        assertNull(openFromMy(R.id.kefu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-800-8888", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        // Confirming closes the dialog and starts a dial intent for the number it showed.
        click(dialog.findViewById(R.id.exit_true));
        assertFalse(dialog.isShowing());
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getData().toString());
    }

    @Test
    public void readsACommonProblem() throws Exception {
        CommonProblemActivity list = start(CommonProblemActivity.class, openFromMy(R.id.ll_problem));
        ListView rows = list.findViewById(R.id.list_view);
        // Robolectric creates no ListView rows until populateItems is called.
        shadowOf(rows).populateItems();
        assertTrue(texts(rows).contains("银币有什么用？"));
        shadowOf(rows).performItemClick(1);
        // The clicked row starts the detail screen, which is then launched with that intent.
        CommonProDetailActivity detail = start(CommonProDetailActivity.class, started());
        String url = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl();
        // The page text behind the URL the WebView loaded is fetched through SettingTest.page.
        assertTrue(SettingTest.page(url).contains("银币可在银币商城兑换商品"));
    }

    @Test
    public void sendsFeedback() {
        OpinionFeedbackActivity activity = start(OpinionFeedbackActivity.class, openFromMy(R.id.feedback));
        ((EditText) activity.findViewById(R.id.feedback_text)).setText("希望增加更多产品");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13800000001");
        // On success the activity finishes, and the server stores the content in a feedback row
        // for user 1.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("感谢您的反馈", toast());
        assertTrue(activity.isFinishing());
        assertEquals("希望增加更多产品", row("feedback", "user_id", 1).get("content").getAsString());
    }

    @Test
    public void feedbackChecks() {
        login("1");
        OpinionFeedbackActivity activity = start(OpinionFeedbackActivity.class);
        // Empty content is rejected first. The next attempt uses a too-short phone to reach the
        // format check.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("反馈内容不能为空", toast());
        ((EditText) activity.findViewById(R.id.feedback_text)).setText("希望增加更多产品");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("12345");
        click(activity.findViewById(R.id.tv_right));
        assertEquals("手机号格式错误", toast());
        // Neither refused attempt may create a feedback row.
        assertTrue(server.rows("feedback").isEmpty());
    }
}
