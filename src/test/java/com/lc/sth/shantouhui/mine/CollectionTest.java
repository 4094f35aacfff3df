/*
 * Tests the collection screen's four tabs for products, videos, goods and silver goods: listing,
 * opening an item, removing one by long press, keeping it on cancel or refusal, removing from a
 * second page, and reloading after going offline. The tab arrays are indexed 0 to 3, and every
 * per-tab table in the tests (screens, id extra keys, server tables, collection status codes)
 * follows that same order. Most tests enter through collections(), which logs in user 1 and
 * reaches the screen from the My tab. Each seeded item is then found by its title, and server
 * checks look up collection rows by status, with tabs 0 to 3 stored as statuses 2, 1, 3 and 4.
 */
package com.lc.sth.shantouhui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.activity.MyCollectionActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1–S3: the four collection lists, removing an item, opening one. */
public class CollectionTest extends MineCase {

    /**
     * Parallel arrays: the same index names a tab's control, the list it shows and the seeded
     * title expected in it.
     */
    private static final int[] TABS = {R.id.rl_jokeOne, R.id.rl_jokeTwo, R.id.rl_jokeThree, R.id.rl_jokeFour};
    private static final int[] LISTS = {R.id.product_ry, R.id.video_rey, R.id.gold_recycler, R.id.silver_recy};
    private static final String[] TITLES = {"稳健增利1号私募基金", "如何做好家庭资产配置", "蓝牙降噪耳机", "养生枸杞礼盒"};

    /**
     * The screen is started from the Intent the My tab entry produced, so the entry's wiring is
     * tested too.
     */
    private MyCollectionActivity collections() {
        login("1");
        fromMyTab(R.id.collection);
        return follow(MyCollectionActivity.class);
    }

    /**
     * The tab is clicked before its list is returned, so every caller works on the list of the
     * chosen tab.
     */
    private static ViewGroup list(MyCollectionActivity a, int tab) {
        click(a.findViewById(TABS[tab]));
        return (ViewGroup) a.findViewById(LISTS[tab]);
    }

    // S1, S3: each tab lists its kind; a row opens the item.
    @Test
    public void listsAndOpensEachKind() {
        MyCollectionActivity a = collections();
        Class<?>[] screens = {ProductDetailActivity.class, VideoDetailActivity.class, CommodityDetailActivity.class, SilverDetailActivity.class};
        for (int tab = 0; tab < 4; tab++) {
            ViewGroup list = list(a, tab);
            for (int other = 0; other < 4; other++) {
                // Only the chosen tab's title may appear on screen; the title is the failure
                // message, so a failure names the wrong item.
                assertEquals(TITLES[other], other == tab, texts(a).contains(TITLES[other]));
            }
            click(rowOf(list, TITLES[tab]));
            Intent opened = started();
            assertEquals(screens[tab].getName(), opened.getComponent().getClassName());
            // The extra is read as an Object and parsed from its string form, so the check passes
            // whether a screen passes its id as a string or an int; for example tab 3 reads
            // "silver_id" and expects 2, and the other tabs expect 1.
            assertEquals(tab == 3 ? 2 : 1, Integer.parseInt(String.valueOf(opened.getExtras().get(
                    new String[]{"product_id", "video_id", "shop_id", "silver_id"}[tab]))));
            // Only the goods tab (index 2) sends a "type" extra, of 2; the others send none, so -1
            // is read back.
            assertEquals(tab == 2 ? 2 : -1, opened.getIntExtra("type", -1));
        }
    }

    // S2: a long press and delete removes the item of each kind, on screen and on the server.
    @Test
    public void removesAnItemOfEachKind() {
        MyCollectionActivity a = collections();
        for (int tab = 0; tab < 4; tab++) {
            ViewGroup list = list(a, tab);
            // Clearing earlier toasts makes the toast read next belong to this tab's removal.
            ShadowToast.reset();
            rowOf(list, TITLES[tab]).performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(R.id.delete));
            assertEquals("取消收藏成功", toast());
            assertFalse(texts(list).contains(TITLES[tab]));
            // No collection row of this tab's status remains, so the removal reached the server;
            // for tab 0 this checks status 2.
            assertNull(row("collections", "status", new int[]{2, 1, 3, 4}[tab]));
        }
    }

    // S2, S3: a row held down and lifted offers the removal and opens nothing.
    @Test
    public void holdingARowOpensNothing() {
        MyCollectionActivity a = collections();
        for (int tab = 0; tab < 4; tab++) {
            View row = rowOf(list(a, tab), TITLES[tab]);
            long down = SystemClock.uptimeMillis();
            // Down, one second of main-looper time for the long-press timeout to pass, then up at
            // the same point: a long press followed by a release.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            settle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            // The release after the long press must start no activity, so no item screen opens.
            assertNull(started());
        }
    }

    // S2 rules: cancel keeps the item; a removal the server refuses shows the failure.
    @Test
    public void cancelKeepsAndRefusalFails() {
        MyCollectionActivity a = collections();
        ViewGroup list = list(a, 0);
        rowOf(list, TITLES[0]).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(texts(list).contains(TITLES[0]));
        // Emptying the server's collections makes the next delete fail on the server, so the
        // failure toast shows and the row stays listed.
        server.rows("collections").clear();
        rowOf(list, TITLES[0]).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals("删除失败", toast());
        assertTrue(texts(list).contains(TITLES[0]));
    }

    // S2 after load more: the item pressed on the second page is the one removed.
    @Test
    public void removesAnItemOfTheSecondPage() {
        String[] tables = {"products", "videos", "goods", "silver_goods"};
        for (int tab = 0; tab < 4; tab++) {
            for (int i = 0; i < 11; i++) {
                // Each extra item copies the table's first row, drops its id so the insert assigns
                // a new one, and gets a unique title "补充<tab>-<i>".
                JsonObject item = server.rows(tables[tab]).get(0).deepCopy();
                item.remove("id");
                item.addProperty("title", "补充" + tab + "-" + i);
                int id = server.insert(tables[tab], item).get("id").getAsInt();
                // Each extra item gets a collection row for user 1 with the tab's status code; 11
                // per tab push some rows past the first page.
                server.insert("collections", new Gson().fromJson("{user_id:1,status:" + new int[]{2, 1, 3, 4}[tab]
                        + ",collection_id:" + id + ",create_time:" + (1700000000 + i) + "}", JsonObject.class));
            }
        }
        MyCollectionActivity a = collections();
        for (int tab = 0; tab < 4; tab++) {
            ViewGroup list = list(a, tab);
            // Scrolls to the end to load the next page before pressing a row from it.
            list.scrollBy(0, 100000);
            settle();
            rowOf(list, "补充" + tab + "-0").performLongClick();
            click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
            assertFalse(texts(list).contains("补充" + tab + "-0"));
            // The pressed item is gone while its neighbour stays, so the removal hit the pressed
            // row and not one at its position on the first page.
            assertTrue(texts(list).contains("补充" + tab + "-1"));
        }
    }

    // S1 rule: offline, the lists only toast; with the network back, a resume loads them.
    @Test
    public void offlineShowsOnlyAToastThenAResumeLoads() {
        // The network goes down before the screen starts, so the first load can only fail.
        offline();
        login("1");
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        settle();
        MyCollectionActivity a = controller.get();
        assertEquals("当前网络异常", toast());
        assertFalse(texts(a).contains(TITLES[0]));
        // Tabs 1 to 3 are opened while offline as well, so their loads fail too before the network
        // returns.
        for (int tab = 1; tab < 4; tab++) {
            click(a.findViewById(TABS[tab]));
        }
        backOnline();
        // Pausing and resuming with the network back is what must reload all four lists.
        controller.pause().resume();
        settle();
        for (int tab = 0; tab < 4; tab++) {
            assertTrue(texts(list(a, tab)).contains(TITLES[tab]));
        }
    }
}
