/*
 * Checks the home page of the navigation screen. When logged out, one text from each section
 * appears and the planner card is hidden. User 2 sees the planner card with its service number. A
 * page created offline loads its content on a later resume once the network is back.
 */
package com.lc.sth.shantouhui.shell;

import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D1: the home page loads every section from the rows; the planner card only for a user with a planner. */
public class HomeTest extends AppCase {

    @Test
    public void showsEverySectionAndNoPlannerWhenLoggedOut() {
        NavigationActivity activity = start(NavigationActivity.class);
        List<String> texts = texts(activity);
        // One text per section. Passing the text as the assertion message names the missing one
        // when a check fails.
        for (String shown : new String[]{"热点资讯", "稳健增利1号私募基金", "央行宣布降准0.5个百分点", "不锈钢保温杯",
                "养生枸杞礼盒", "新能源材料企业股权项目", "私募基金入门知识", "400-800-8888"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // With nobody logged in there is no planner, so the floating planner card is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_floating_tou).getVisibility());
    }

    // D1 offline at creation: once the network is back, a resume loads the page.
    @Test
    public void loadsOnResumeOnceTheNetworkIsBack() {
        offline();
        // Built through a controller so the test can drive the pause and resume that reload the
        // page.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        settle();
        assertEquals("当前网络异常", toast());
        backOnline();
        controller.pause().resume();
        settle();
        List<String> texts = texts(controller.get());
        assertTrue(texts.contains("稳健增利1号私募基金"));
        assertTrue(texts.contains("400-800-8888"));
    }

    @Test
    public void showsTheBoundPlannerCard() {
        login("2");
        NavigationActivity activity = start(NavigationActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_floating_tou).getVisibility());
        // User 2 has a planner, and the card shows its service number after the "服务号 : " prefix.
        assertEquals("服务号 : LC1001", ((TextView) activity.findViewById(R.id.planner_service_num)).getText().toString());
    }
}
