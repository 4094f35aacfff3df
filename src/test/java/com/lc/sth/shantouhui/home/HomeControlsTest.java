/*
 * Exercises the home-screen controls of NavigationActivity against the seeded server: the message
 * badge, the search bar in its two modes, the planner card's phone and QQ actions, and the section
 * shortcuts. Each test logs in only when it needs a user and builds a fresh home with home(). It
 * drives the screen by clicks, then reads the result from views, toasts or the last started
 * intent. The private helpers read the badge's drawable resource, run a whole search (pick the
 * mode in the popup, type, press the keyboard's search action) and collect the shop fragment's row
 * texts.
 */
package com.lc.sth.shantouhui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.SearchProductActivity;
import com.lc.sth.shantouhui.event.MoreNewsEvent;
import com.lc.sth.shantouhui.fragment.ShopFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5 unread badge, D4 search from home, D6 call and D7 QQ the planner, D8 section shortcuts. */
public class HomeControlsTest extends HomeCase {

    /**
     * Compares by the resource id the message icon's background drawable was created from, so
     * tests can assert sy_xx against sy_xx1 without looking at pixels.
     */
    private static int badge(NavigationActivity activity) {
        return shadowOf(activity.findViewById(R.id.ic_message).getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the type popup from ll_searchType and taps ll_goods when mode is "商品", or ll_product
     * for any other string. The assertion after it checks that the label switched before the
     * keyword is submitted through IME_ACTION_SEARCH, as the keyboard's search key would submit
     * it.
     */
    private static void search(NavigationActivity activity, String mode, String keyword) {
        click(activity.findViewById(R.id.ll_searchType));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(
                mode.equals("商品") ? R.id.ll_goods : R.id.ll_product));
        assertEquals(mode, ((TextView) activity.findViewById(R.id.tv_searchTv)).getText().toString());
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Finds the shop fragment by the tag that equals its class name. findFragmentByTag returns
     * null when no such fragment has been added, so call this only after the shop tab has been
     * shown.
     */
    private static List<String> shop(NavigationActivity activity) {
        return texts(activity.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName()).getView().findViewById(R.id.xRecycler));
    }

    /** A5: the badge follows read_state from D1, and the push's sticky MoreNewsEvent("message") lights it. */
    @Test
    public void unreadBadge() {
        login("1");
        // Marks messages 1 and 2 as read for user 1, so the first home shows the plain badge.
        for (int id = 1; id <= 2; id++) {
            JsonObject read = new JsonObject();
            read.addProperty("user_id", 1);
            read.addProperty("message_id", id);
            server.insert("message_reads", read);
        }
        NavigationActivity activity = home();
        assertEquals(R.mipmap.sy_xx, badge(activity));
        // Because the event is sticky, a subscriber that registers later still receives it, so the
        // badge lights with no change on the server.
        EventBus.getDefault().postSticky(new MoreNewsEvent("message"));
        settle();
        assertEquals(R.mipmap.sy_xx1, badge(activity));
        // Cleared before the next home() so that the second activity's badge reflects only the
        // unread row inserted below, not the leftover event.
        EventBus.getDefault().removeAllStickyEvents();
        JsonObject message = new JsonObject();
        message.addProperty("user_id", 1);
        message.addProperty("type", "2");
        message.addProperty("title", "新消息");
        server.insert("messages", message);
        assertEquals(R.mipmap.sy_xx1, badge(home()));
    }

    /** D4: goods search switches to the shop with matching goods (K6); product search opens the results (F2). */
    @Test
    public void searchGoodsThenProducts() {
        NavigationActivity activity = home();
        search(activity, "商品", "耳机");
        // The goods search is judged by the shop tab's text turning LIT.
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_shop));
        List<String> goods = shop(activity);
        assertTrue(goods.contains("蓝牙降噪耳机"));
        assertFalse(goods.contains("不锈钢保温杯"));
        // The second search runs on the same activity. A product search starts an activity, and
        // the test checks it by starting SearchProductActivity with the captured intent.
        search(activity, "产品", "稳健");
        Intent intent = started();
        assertEquals("稳健", intent.getStringExtra("search_content"));
        List<String> products = texts(start(SearchProductActivity.class, intent).findViewById(R.id.recycler));
        assertTrue(products.contains("稳健增利1号私募基金"));
        assertFalse(products.contains("安享固收2号"));
    }

    /** D4 checks: an empty keyword is refused in either mode and nothing opens. */
    @Test
    public void emptyKeywordsAreRefused() {
        NavigationActivity activity = home();
        search(activity, "商品", "");
        assertEquals("请输入商品名称", toast());
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_home));
        // A single space is refused as well, so in product mode the keyword counts as empty when
        // it holds only blanks.
        search(activity, "产品", " ");
        assertEquals("请输入产品名称", toast());
        // Neither refused search started an activity.
        assertNull(started());
    }

    /** D6: the planner card expands; the phone line asks, then dials the planner. */
    @Test
    public void callThePlanner() {
        login("2");
        NavigationActivity activity = home();
        click(activity.findViewById(R.id.rl_floating_tou));
        // Advances the main looper's clock by 600 ms so that work the tap posted with a delay,
        // such as the card's expansion, has run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_planner).getVisibility());
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
        click(activity.findViewById(R.id.ll_phone_number));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        // Confirming the dialog must both dismiss it and start ACTION_DIAL with a tel: URI. That
        // action opens the dialer with the number but does not place the call.
        click(dialog.findViewById(R.id.exit_true));
        assertFalse(dialog.isShowing());
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** D7: QQ chat opens mqqwpa with the planner's QQ; a toast when no QQ handles it; no QQ control for qq "0". */
    @Test
    public void qqThePlanner() {
        login("2");
        NavigationActivity activity = home();
        click(activity.findViewById(R.id.ll_callQQ));
        Intent chat = started();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", chat.getDataString());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no known activity handles, which simulates a phone without QQ. The expected toast shows
        // that the app catches the exception.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.ll_callQQ));
        assertEquals("未安装手Q或安装的版本不支持", toast());
        // Switched off again so that later starts in this test are recorded rather than thrown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Repoints user 2 to planner 2 in the server rows. A new home() is built because the
        // current activity already holds the first planner's data.
        row("users", "id", 2).addProperty("planner_id", 2);
        activity = home();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_callQQ).getVisibility());
        click(activity.findViewById(R.id.ll_callQQ));
        assertNull(started());
    }

    /** D8: the section shortcuts open their tab or screen without login. */
    @Test
    public void sectionShortcuts() {
        NavigationActivity activity = home();
        click(activity.findViewById(R.id.tv_hot_more));
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_product));
        click(activity.findViewById(R.id.ll_silver));
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_shop));
        assertTrue(shop(activity).contains("养生枸杞礼盒"));
        click(activity.findViewById(R.id.ll_gold_shop));
        assertTrue(shop(activity).contains("蓝牙降噪耳机"));
        // Parallel arrays: the i-th id is expected to open the i-th screen. Both the video and the
        // news shortcuts lead to HotNewsActivity.
        String[] screens = {"HotNewsActivity", "HotNewsActivity", "StockProjectActivity"};
        int[] ids = {R.id.ll_video_more, R.id.ll_news_more, R.id.ll_gq};
        for (int i = 0; i < ids.length; i++) {
            click(activity.findViewById(ids[i]));
            // The greedy ".*\\." strips everything up to the last dot, so
            // com.lc.sth.shantouhui.activity.HotNewsActivity becomes HotNewsActivity.
            assertEquals(screens[i], started().getComponent().getClassName().replaceFirst(".*\\.", ""));
        }
    }
}
