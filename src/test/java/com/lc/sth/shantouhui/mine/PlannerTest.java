/*
 * Tests the planner screens: the list with search and alternating sorts, a profile with its
 * featured video, a planner's video list, choosing a planner, sharing, and the chosen planner's
 * profile with phone and QQ contact. The same My tab entry ll_planer opens different screens
 * depending on the user. It opens the planner list for user 1, who has no planner yet, and the
 * my-planner profile for user 2, who already has planner 1. Choosing a planner is checked both on
 * the server, through the user's planner_id, and in the stored planner phone used for calls.
 * Server rows are added or edited before a screen starts, so the screen loads the changed data.
 */
package com.lc.sth.shantouhui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.HisVideoActivity;
import com.lc.sth.shantouhui.activity.MyAdviserActivity;
import com.lc.sth.shantouhui.activity.MyPlanerActivity;
import com.lc.sth.shantouhui.activity.MyPlannerInfoActivity;
import com.lc.sth.shantouhui.activity.PlanerDetailedActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1–T8: finding a planner, the profile and videos, choosing, sharing, my planner and contacting them. */
public class PlannerTest extends MineCase {

    /**
     * User 1 has no chosen planner, so this entry opens the list; for user 2 the same entry opens
     * MyPlannerInfoActivity instead.
     */
    private MyPlanerActivity plannerList() {
        login("1");
        fromMyTab(R.id.ll_planer);
        return follow(MyPlanerActivity.class);
    }

    /**
     * The profile is started directly with the planner_id extra; tests that choose a planner log
     * in first.
     */
    private PlanerDetailedActivity profile(int id) {
        return start(PlanerDetailedActivity.class, new Intent().putExtra("planner_id", id));
    }

    // T1: the list, a search by service code, a row opens the profile.
    @Test
    public void findsAPlanner() {
        MyPlanerActivity a = plannerList();
        ViewGroup list = (ViewGroup) a.findViewById(R.id.xRecycler);
        assertTrue(texts(list).containsAll(List.of("王理财", "赵顾问", "LC1002", "投资顾问")));
        // The search runs from tv_right; the service code LC1002 keeps planner 2 and drops planner
        // 1.
        type(a, R.id.title_search, "LC1002");
        click(a.findViewById(R.id.tv_right));
        assertFalse(texts(list).contains("王理财"));
        click(rowOf(list, "赵顾问"));
        // The row of planner 2 must open the profile with planner_id 2.
        assertEquals(2, started().getIntExtra("planner_id", 0));
    }

    // T1 rule: each tab's sort alternates on every tap; the keyword sticks.
    @Test
    public void sortsAlternate() {
        MyPlanerActivity a = plannerList();
        ViewGroup list = (ViewGroup) a.findViewById(R.id.xRecycler);
        // Expected first name on each successive tap of a tab: the first tap puts planner 2 first,
        // the second puts planner 1 first, and each tab goes through both.
        String[] firsts = {"赵顾问", "王理财"};
        for (int tab : new int[]{R.id.rl_jokeOne, R.id.rl_jokeTwo}) {
            for (String first : firsts) {
                click(a.findViewById(tab));
                List<String> shown = texts(list);
                // Compares the two names' positions in the list text to find which comes first.
                assertEquals(first, shown.indexOf("王理财") < shown.indexOf("赵顾问") ? "王理财" : "赵顾问");
            }
        }
        // After a search for one planner, a sort tap must keep the filter, so planner 2 stays
        // hidden.
        type(a, R.id.title_search, "王");
        click(a.findViewById(R.id.tv_right));
        click(a.findViewById(R.id.rl_jokeOne));
        assertFalse(texts(list).contains("赵顾问"));
    }

    // T2, T3: the profile with its featured video, which opens the video.
    @Test
    public void showsTheProfileAndOpensItsVideo() {
        PlanerDetailedActivity a = profile(1);
        assertTrue(texts(a).containsAll(List.of("王理财", "LC1001", "男", "36", "5亿元", "汕头财富管理有限公司", "私募基金入门知识")));
        // The featured video row opens video 2 and closes the profile.
        click(a.findViewById(R.id.ll_video));
        Intent video = started();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("video_id", 0));
        assertTrue(a.isFinishing());
    }

    // T3 rule: a planner without videos.
    @Test
    public void plannerWithoutVideo() {
        // Planner 3 is a copy of planner 2 with a new id and name, so no seeded video belongs to
        // it.
        JsonObject p = row("planners", "id", 2).deepCopy();
        p.addProperty("id", 3);
        p.addProperty("username", "孙新人");
        server.insert("planners", p);
        PlanerDetailedActivity a = profile(3);
        assertTrue(texts(a).contains("孙新人"));
        // The request library logs under the app's name what a callback throws.
        assertTrue(ShadowLog.getLogsForTag("sth").isEmpty());
        click(a.findViewById(R.id.ll_video));
        // With no video the row only toasts and the profile stays open.
        assertEquals("该理财师尚未上传视频", toast());
        assertFalse(a.isFinishing());
    }

    // T4, T5 from the video list: all videos, a row opens one, choosing closes the planner screens.
    @Test
    public void browsesThePlannersVideosAndChoosesThere() {
        login("1");
        PlanerDetailedActivity detail = profile(1);
        // The more link lists only planner 1's two videos; the third seeded video is missing, so
        // it is not planner 1's.
        click(detail.findViewById(R.id.ll_more));
        HisVideoActivity a = follow(HisVideoActivity.class);
        ViewGroup list = (ViewGroup) a.findViewById(R.id.xRecycler);
        assertTrue(texts(list).containsAll(List.of("如何做好家庭资产配置", "私募基金入门知识")));
        assertFalse(texts(list).contains("股权投资的机会与风险"));
        click(rowOf(list, "如何做好家庭资产配置"));
        assertEquals(1, started().getIntExtra("video_id", 0));
        // Choosing from the video list must close both it and the profile under it, open the
        // adviser screen and store planner 1 for user 1.
        click(a.findViewById(R.id.bt_choice));
        assertEquals(MyAdviserActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals(1, row("users", "id", 1).get("planner_id").getAsInt());
    }

    // T5: choose from the profile; the adviser screen shows them.
    @Test
    public void choosesThePlanner() {
        login("1");
        PlanerDetailedActivity a = profile(2);
        // Choosing planner 2 closes the profile and opens the adviser screen showing that planner.
        click(a.findViewById(R.id.bt_selected));
        MyAdviserActivity adviser = follow(MyAdviserActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("赵顾问", text(adviser, R.id.tv_planner_name));
        assertEquals(2, row("users", "id", 1).get("planner_id").getAsInt());
        // The planner's service count is stored as the string "1" after the choice.
        assertEquals("1", row("planners", "id", 2).get("service_num").getAsString());
        // The chosen planner's phone is kept in preferences, and the call button dials that same
        // number.
        assertEquals("13900000002", BaseApplication.BasePreferences.getPlannerPhone());
        click(adviser.findViewById(R.id.iv_callPhone));
        assertEquals("tel:13900000002", started().getDataString());
        click(adviser.findViewById(R.id.bt_confirm));
        assertTrue(adviser.isFinishing());
    }

    // T5 rule: the server refuses the planner already chosen.
    @Test
    public void choosingTheSamePlannerAgainIsRefused() {
        // User 2 already has planner 1, so choosing planner 1 again is refused and the profile
        // stays open.
        login("2");
        PlanerDetailedActivity a = profile(1);
        click(a.findViewById(R.id.bt_selected));
        assertEquals("您已选择该理财师", toast());
        assertFalse(a.isFinishing());
    }

    // T6: the share sheet; WeChat is not installed, QQ reports a cancel.
    @Test
    public void sharesAPlanner() {
        PlanerDetailedActivity a = profile(1);
        for (int target : new int[]{R.id.share_weixin_person, R.id.share_qq_friend}) {
            click(a.findViewById(R.id.iv_right));
            View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            click(sheet.findViewById(target));
            // Each target closes the sheet; the loop then reopens it for the next target.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
        // One log over two shares, because only the QQ share reaches a listener that logs
        // onCancel.
        assertEquals(1, ShadowLog.getLogsForTag("onCancel").size());
    }

    // T7, T8: my planner's profile, a call through the phone dialog, a QQ chat.
    @Test
    public void showsAndContactsMyPlanner() {
        login("2");
        fromMyTab(R.id.ll_planer);
        MyPlannerInfoActivity a = follow(MyPlannerInfoActivity.class);
        assertTrue(texts(a).containsAll(List.of("王理财", "LC1001", "13900000001", "9:00-21:00", "1.2亿元", "年度优秀理财师")));
        // Calling goes through a confirmation dialog that shows the number; only its confirm
        // button starts the dial.
        click(a.findViewById(R.id.ll_callPhone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("13900000001"));
        click(dialog.findViewById(R.id.exit_true));
        assertEquals("tel:13900000001", started().getDataString());
        click(a.findViewById(R.id.iv_callQQ));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", started().getDataString());
        // From here Robolectric refuses to start any intent with no matching activity, so the
        // second QQ tap fails and the screen shows its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a.findViewById(R.id.iv_callQQ));
        assertEquals("未安装手Q或安装的版本不支持", toast());
    }

    // T8 rule: a planner without QQ hides the QQ button.
    @Test
    public void noQqButtonWithoutQq() {
        login("2");
        // Points user 2 at planner 2, who has no QQ, before the screen loads.
        row("users", "id", 2).addProperty("planner_id", 2);
        MyPlannerInfoActivity a = start(MyPlannerInfoActivity.class);
        assertEquals("赵顾问", text(a, R.id.tv_planner_name));
        assertEquals(View.GONE, a.findViewById(R.id.iv_callQQ).getVisibility());
    }
}
