/*
 * Opens the shop tab and checks that the gold list shows a gold item with its "已拼25件" count.
 * Clicking rl_jokeTwo switches to the silver list, which shows a silver item and none of the gold
 * ones.
 */
package com.lc.sth.shantouhui.shell;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K1 the gold shop, K2 the silver shop. */
public class ShopTest extends AppCase {

    @Test
    public void showsGoldThenSilverGoods() {
        NavigationActivity activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_shop));
        List<String> gold = texts(activity.findViewById(R.id.xRecycler));
        assertTrue(gold.contains("蓝牙降噪耳机"));
        assertTrue(gold.contains("已拼25件"));
        click(activity.findViewById(R.id.rl_jokeTwo));
        List<String> silver = texts(activity.findViewById(R.id.xRecycler));
        assertTrue(silver.contains("养生枸杞礼盒"));
        assertFalse(silver.contains("蓝牙降噪耳机"));
    }
}
