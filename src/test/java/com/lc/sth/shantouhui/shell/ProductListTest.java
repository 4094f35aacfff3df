/*
 * Checks paging of the product tab list. Pages hold ten rows, and twelve rows are added so the
 * total reaches fifteen. The first load shows ten rows, load more adds the last five, and pull to
 * refresh drops back to the first page.
 */
package com.lc.sth.shantouhui.shell;


import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1: the product list pages; load more appends the next page, pull to refresh replaces with page 1. */
public class ProductListTest extends AppCase {

    private XRecyclerView openList() {
        // Copies the first product twelve times with new titles. Removing the id lets insert
        // number each copy.
        for (int i = 0; i < 12; i++) {
            JsonObject row = server.rows("products").get(0).deepCopy();
            row.remove("id");
            row.addProperty("title", "补充产品" + i);
            // Each copy gets its own create_time, one second apart, so the copies have a definite
            // order.
            row.addProperty("create_time", 1600000000 + i);
            server.insert("products", row);
        }
        NavigationActivity activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_product));
        return (XRecyclerView) activity.findViewById(R.id.xRecycler);
    }

    @Test
    public void showsTheFirstPage() {
        XRecyclerView list = openList();
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("稳健增利1号私募基金"));
    }

    @Test
    public void loadMoreAppendsAndRefreshReplaces() {
        XRecyclerView list = openList();
        list.scrollBy(0, 100000);
        settle();
        // Scrolling to the end appends the second page: 10 + 5 = 15.
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        // With all fifteen shown, another scroll adds nothing.
        assertEquals(15, list.getAdapter().getItemCount());
        pullToRefresh(list);
        // Refresh replaces the list with page 1, so the count returns to 10.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
