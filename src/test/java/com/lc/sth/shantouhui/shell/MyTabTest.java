/*
 * Opens the My tab of the navigation screen. When logged out it shows the register and login
 * block. When logged in as user 1 it hides that block and shows the name and balances.
 */
package com.lc.sth.shantouhui.shell;

import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** C1: the My tab logged out and logged in. */
public class MyTabTest extends AppCase {

    /**
     * Starts the navigation activity and switches to the My tab by clicking its entry.
     */
    private NavigationActivity openMy() {
        NavigationActivity activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_my));
        return activity;
    }

    /**
     * Reads the displayed text of the view with the given id.
     */
    private static String text(NavigationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsRegisterAndLogin() {
        NavigationActivity activity = openMy();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_register_login).getVisibility());
    }

    @Test
    public void loggedInShowsTheAccountSummary() {
        login("1");
        NavigationActivity activity = openMy();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_register_login).getVisibility());
        assertEquals("张三", text(activity, R.id.userName));
        // Gold shows with two decimals, while silver is shown as a plain integer. The finance
        // field shows "无" for this user.
        assertEquals("20000.00", text(activity, R.id.my_gold));
        assertEquals("500", text(activity, R.id.my_silver));
        assertEquals("无", text(activity, R.id.my_finance));
    }
}
