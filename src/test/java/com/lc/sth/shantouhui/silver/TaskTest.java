/*
 * Robolectric tests of the silver task list. They check its rows and button states, the tab
 * switches it causes on the navigation screen, the screens each task opens, and the banner taps.
 * Each test logs in first and may seed the server's task_done or task_banners rows before the list
 * starts. Results come from the last started Intent, from `isFinishing()`, and from the text color
 * of a navigation tab.
 */
package com.lc.sth.shantouhui.silver;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.HotNewsActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.ShareFriendActivity;
import com.lc.sth.shantouhui.activity.StockProjectActivity;
import com.lc.sth.shantouhui.activity.YbTaskActivity;
import com.lc.sth.shantouhui.event.MoreVideosEvent;
import com.lc.sth.shantouhui.view.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** P1 the task list, P2 going to a task, P3 the task banner; a done task's button. */
public class TaskTest extends SilverCase {

    /**
     * Finds the row showing `title` and returns its go_complete button. This fails if no row has
     * that text.
     */
    private static View button(YbTaskActivity tasks, String title) {
        return rowOf(tasks.findViewById(R.id.xRecycler), title).findViewById(R.id.go_complete);
    }

    /**
     * A tab counts as selected when its second child's text is #0E335F. The child at index 1 must
     * be a TextView or the cast throws.
     */
    private static boolean lit(NavigationActivity nav, int tab) {
        return ((TextView) ((ViewGroup) nav.findViewById(tab)).getChildAt(1)).getCurrentTextColor() == Color.parseColor("#0E335F");
    }

    /**
     * Throws a NullPointerException when nothing was started. Tests that expect no launch call
     * `started()` directly and assert null.
     */
    private static String startedClass() {
        return started().getComponent().getClassName();
    }

    @Test
    public void p1OpensTheTaskListFromTheHomeColumn() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        MyGridView columns = nav.findViewById(R.id.gv_home);
        // Clicks position 1, the second home column, which is expected to open the task list.
        columns.performItemClick(columns.getChildAt(1), 1, 1);
        YbTaskActivity tasks = start(YbTaskActivity.class, started());
        List<String> texts = texts(tasks.findViewById(R.id.xRecycler));
        for (String shown : new String[]{"每日登录", "每日登录APP奖励银币可获得5个银币", "观看完整视频", "观看完整视频奖励10个银币",
                "邀请好友安装APP", "推送一位客户APP装机奖励50个银币", "购买股权项目", "购买股票项目交易成功奖励100个银币"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // The list has eight rows, more than the four whose texts are checked above. 查看产品 and 参与拼团
        // are among the others.
        assertEquals(8, ((ViewGroup) tasks.findViewById(R.id.xRecycler)).getChildCount());
        // The daily-login button is idle without any task_done row, while the video task below
        // needs one to go grey.
        assertFalse(button(tasks, "每日登录").isClickable());
        assertTrue(button(tasks, "查看产品").isClickable());
        assertEquals(R.drawable.shape_publish_button, background(button(tasks, "查看产品")));
    }

    @Test
    public void doneTaskButtonIsGreyAndIdle() {
        login("1");
        // `LocalDate.now()` gives an ISO yyyy-MM-dd day, so both rows count as today. The second
        // row is user 2's, and the list for user 1 is not expected to count it.
        server.insert("task_done", json("{user_id:1,task_id:3,day:'" + LocalDate.now() + "'}"));
        server.insert("task_done", json("{user_id:2,task_id:2,day:'" + LocalDate.now() + "'}"));
        YbTaskActivity tasks = start(YbTaskActivity.class);
        assertFalse(button(tasks, "观看完整视频").isClickable());
        assertEquals(R.drawable.shape_gray_task, background(button(tasks, "观看完整视频")));
        assertTrue(button(tasks, "查看产品").isClickable());
    }

    @Test
    public void p2TasksSwitchTabsAndBackReturnsToTheList() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_shop));
        click(nav.findViewById(R.id.rl_jokeTwo));
        // Before the task click, the shop tab shows the silver list reached via rl_jokeTwo.
        assertTrue(texts(nav).contains("养生枸杞礼盒"));
        YbTaskActivity tasks = start(YbTaskActivity.class);
        // This task finishes the list and switches the navigation screen to the shop tab, showing
        // a different list than the silver one.
        click(button(tasks, "参与拼团"));
        assertTrue(tasks.isFinishing());
        assertTrue(lit(nav, R.id.ll_navigation_shop));
        List<String> shop = texts(nav);
        assertTrue(shop.contains("蓝牙降噪耳机"));
        assertFalse(shop.contains("养生枸杞礼盒"));

        // Started again because the previous list already finished.
        tasks = start(YbTaskActivity.class);
        click(button(tasks, "查看产品"));
        assertTrue(tasks.isFinishing());
        assertTrue(lit(nav, R.id.ll_navigation_product));
        // Back on the product tab is expected to start the task list again rather than close the
        // navigation screen.
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(YbTaskActivity.class.getName(), startedClass());
        assertFalse(nav.isFinishing());
    }

    @Test
    public void p2TasksOpenTheirScreens() {
        login("1");
        YbTaskActivity tasks = start(YbTaskActivity.class);
        click(button(tasks, "观看完整视频"));
        assertEquals(HotNewsActivity.class.getName(), startedClass());
        // Sticky, so the event stays in EventBus for a subscriber that registers after the post.
        assertNotNull(EventBus.getDefault().getStickyEvent(MoreVideosEvent.class));
        click(button(tasks, "邀请好友安装APP"));
        assertEquals(ShareFriendActivity.class.getName(), startedClass());
        click(button(tasks, "购买股权项目"));
        assertEquals(StockProjectActivity.class.getName(), startedClass());
        // The daily-login button starts nothing and keeps the list open.
        click(button(tasks, "每日登录"));
        assertNull(started());
        assertFalse(tasks.isFinishing());
    }

    @Test
    public void p3BannerOpensItsTarget() {
        login("1");
        // The inserted banner is expected at page 1, after the seeded one at page 0. With this
        // state value its tap starts nothing, even though `content` names an id.
        server.insert("task_banners", json("{state:5,content:'2',title:'任务',picurl:'uploads/banner/1.jpg'}"));
        YbTaskActivity tasks = start(YbTaskActivity.class);
        click(page(tasks, 0));
        Intent product = started();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("product_id"));
        click(page(tasks, 1));
        assertNull(started());
    }

    /** The banner page of the given position. */
    private static View page(YbTaskActivity tasks, int position) {
        // The banner's first child is taken as its pager, and a page's position as its child
        // index. Only pages the pager has already created can be found.
        ViewGroup pager = (ViewGroup) ((ViewGroup) tasks.findViewById(R.id.banner)).getChildAt(0);
        return pager.getChildAt(position);
    }
}
