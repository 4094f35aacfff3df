/*
 * Checks the bottom navigation. The selected tab's label is colored #0E335F and the others
 * #333333. Switching tabs swaps the visible content. Pressing back twice finishes the activity,
 * and the first press only shows a toast.
 */
package com.lc.sth.shantouhui.shell;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A1 start on home, A2 switch tabs, A3 leave with a double back press. */
public class NavigationTest extends AppCase {

    /**
     * The label is the second child of each tab layout, and its current text color shows whether
     * the tab is selected.
     */
    private static int tabColor(NavigationActivity activity, int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void startsOnHomeWithItsContent() {
        NavigationActivity activity = start(NavigationActivity.class);
        assertEquals(Color.parseColor("#0E335F"), tabColor(activity, R.id.ll_navigation_home));
        assertEquals(Color.parseColor("#333333"), tabColor(activity, R.id.ll_navigation_my));
        assertTrue(texts(activity).contains("稳健增利1号私募基金"));
    }

    @Test
    public void switchesTabs() {
        NavigationActivity activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_my));
        assertEquals(Color.parseColor("#0E335F"), tabColor(activity, R.id.ll_navigation_my));
        assertEquals(Color.parseColor("#333333"), tabColor(activity, R.id.ll_navigation_home));
        // "常见问题" appears only on the My tab and "热门产品" only on home, so these texts show which
        // content is visible.
        assertTrue(texts(activity).contains("常见问题"));
        assertFalse(texts(activity).contains("热门产品"));
        click(activity.findViewById(R.id.ll_navigation_home));
        assertTrue(texts(activity).contains("热门产品"));
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        NavigationActivity activity = start(NavigationActivity.class);
        // The first back press only shows the exit hint and leaves the activity open. The second
        // press follows straight after it and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
