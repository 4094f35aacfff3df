/*
 * Tests the invitation flow reached from the home grid's column at position 2: the QR code, the
 * share sheet, the rules page, the invited friends list and a share screen that nothing starts.
 * invite() logs in user 1 and follows the screen the column starts, and the three invitation tests
 * begin there. The QR image is polled until Glide has set a bitmap. The rules page is checked both
 * by the URL its WebView loaded and by fetching that URL's body from the test server. The friends
 * list is checked for user 1, who has a friend, and for user 2, who has none.
 */
package com.lc.sth.shantouhui.mine;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommissionActivity;
import com.lc.sth.shantouhui.activity.MyShareFriendActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.PersonShareActivity;
import com.lc.sth.shantouhui.activity.RecommendRuleActivity;
import com.lc.sth.shantouhui.activity.ShareFriendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1–U3: inviting friends with the QR code, the rules page, the invited friends. */
public class InviteTest extends MineCase {

    private ShareFriendActivity invite() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        GridView columns = (GridView) nav.findViewById(R.id.gv_home);
        // Clicks grid position 2 (id 2) with no view; follow then checks that the invitation
        // screen was the one started.
        columns.performItemClick(null, 2, 2);
        return follow(ShareFriendActivity.class);
    }

    // U1: the home column opens the invitation with its QR code; shares go to WeChat and QQ.
    @Test
    public void invitesWithTheQrCode() throws InterruptedException {
        ShareFriendActivity a = invite();
        ImageView code = (ImageView) a.findViewById(R.id.ercode_img);
        // Glide loads the image off the main thread, so this polls up to 100 times, 50 ms apart
        // (about 5 seconds), settling the app each time until the drawable is a Glide bitmap.
        for (int i = 0; i < 100 && !(code.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(code.getDrawable() instanceof GlideBitmapDrawable);
        // The sheet is opened again before each target because picking a target is expected to
        // close it, and the latest popup is read afresh.
        for (int target : new int[]{R.id.share_weixin_friend, R.id.share_qq_zone}) {
            click(a.findViewById(R.id.bt_noRecommend));
            View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            click(sheet.findViewById(target));
        }
        // Two shares but a single onCancel log: per PlannerTest, WeChat is not installed and only
        // the QQ share reports a cancel.
        assertEquals(1, ShadowLog.getLogsForTag("onCancel").size());
    }

    // U2: the link in the text opens the rules page, which the server serves.
    @Test
    public void readsTheRules() throws Exception {
        TextView link = (TextView) invite().findViewById(R.id.tv_share);
        Spanned text = (Spanned) link.getText();
        // Calls the first clickable span in the text directly, with the text view as its widget.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        RecommendRuleActivity rules = follow(RecommendRuleActivity.class);
        // Reads the URL the rules WebView was last told to load, then fetches that URL for real to
        // check the served page.
        String url = shadowOf((android.webkit.WebView) rules.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("http://api-host.example/index.php/api/Invitation/web", url);
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("好友参与拼团或购买产品"));
    }

    // U3: the invited friends, from the invitation and from the My tab; the title opens the commission.
    @Test
    public void listsTheInvitedFriends() {
        click(invite().findViewById(R.id.bt_recommend));
        MyShareFriendActivity a = follow(MyShareFriendActivity.class);
        // User 1 has an invited friend, so the empty view is hidden and the list shows the
        // friend's name and bracketed phone.
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_friend).getVisibility());
        assertTrue(texts(a.findViewById(R.id.xRecycler)).contains("李四"));
        assertTrue(texts(a.findViewById(R.id.xRecycler)).contains("(13800000002)"));
        click(a.findViewById(R.id.tv_right));
        assertNotNull(follow(CommissionActivity.class));
        // User 2 has no invited friends; reached from the My tab entry, the screen shows the empty
        // view and hides the list.
        login("2");
        fromMyTab(R.id.my_invite);
        MyShareFriendActivity none = follow(MyShareFriendActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_friend).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.xRecycler).getVisibility());
    }

    // The share sheet screen that nothing starts still opens and closes.
    @Test
    public void personShareOpensAndCancels() {
        // Started directly because no screen in the app starts it; the cancel control must finish
        // it.
        PersonShareActivity a = start(PersonShareActivity.class);
        click(a.findViewById(R.id.cancelshare));
        assertTrue(a.isFinishing());
    }
}
