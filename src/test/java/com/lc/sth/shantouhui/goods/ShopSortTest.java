/*
 * Checks the goods list on the shop tab of NavigationActivity. It covers filtering by a category
 * picked from a popup, paging inside a category for gold and silver goods, flipping sort order by
 * sales and by reviews, and arriving from a home-page search. Each test keeps the navigation
 * screen in activity, which shop() uses to find the ShopFragment view by its class-name tag.
 * settle() follows each action that loads a page, before the list is read.
 */
package com.lc.sth.shantouhui.goods;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** K3–K6: the gold goods filtered by category, sorted by sales and by reviews, and found by the home search. */
public class ShopSortTest extends GoodsCase {

    private NavigationActivity activity;

    private View shop() {
        return activity.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName()).getView();
    }

    /**
     * Keeps only the two seeded titles, in displayed order, so prices and labels don't affect the
     * sort checks.
     */
    private List<String> titles() {
        List<String> t = texts(shop().findViewById(R.id.xRecycler));
        t.retainAll(Arrays.asList("蓝牙降噪耳机", "不锈钢保温杯"));
        return t;
    }

    private void openShop() {
        activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_shop));
    }

    // K3
    @Test
    public void filtersByCategory() {
        openShop();
        click(shop().findViewById(R.id.rl_shopClass));
        ListView categories = popup().findViewById(R.id.ls);
        assertEquals(2, categories.getAdapter().getCount());
        // Position 1 is the second of the two categories. The popup must then close, leaving only
        // 不锈钢保温杯 in the list.
        categories.performItemClick(null, 1, 1);
        settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(Arrays.asList("不锈钢保温杯"), titles());
    }

    /**
     * Adds n copies of the row at index 1 of the table. Each is titled title plus its index and
     * set to the given type_id. The id is removed so no copy carries the template's id.
     */
    private void goods(String table, String title, int type, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject g = server.rows(table).get(1).deepCopy();
            g.remove("id");
            g.addProperty("title", title + i);
            g.addProperty("type_id", type);
            server.insert(table, g);
        }
    }

    private int pickSecondCategoryAndCount() {
        click(shop().findViewById(R.id.rl_shopClass));
        ((ListView) popup().findViewById(R.id.ls)).performItemClick(null, 1, 1);
        settle();
        return ((XRecyclerView) shop().findViewById(R.id.xRecycler)).getAdapter().getItemCount();
    }

    /**
     * Scrolls to the top and then far past the end so the list reaches its last row and requests
     * the next page; settle() lets that page arrive.
     */
    private XRecyclerView loadMore() {
        XRecyclerView list = shop().findViewById(R.id.xRecycler);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        settle();
        return list;
    }

    // K3 with paging: a category picked after load more starts at page 1, and load more keeps the category.
    @Test
    public void pagesWithinTheCategory() {
        // Load more shows 2 seeded goods plus 15 added, 17 in all. The second category gets the 12
        // added type-2 goods plus 不锈钢保温杯, 13 in all, of which page 1 holds 10.
        goods("goods", "日用补充", 2, 12);
        goods("goods", "数码补充", 1, 3);
        openShop();
        assertEquals(17, loadMore().getAdapter().getItemCount());
        assertEquals(10, pickSecondCategoryAndCount());
        XRecyclerView list = loadMore();
        assertEquals(13, list.getAdapter().getItemCount());
        // A type-1 title must not appear when load more fetches the second page.
        assertFalse(texts(list).contains("数码补充0"));
    }

    // K2, K3: load more of the silver goods keeps the category.
    @Test
    public void silverPagesWithinTheCategory() {
        goods("silver_goods", "养生补充", 2, 12);
        goods("silver_goods", "好物补充", 1, 3);
        openShop();
        // rl_jokeTwo switches the list to the silver goods fed by the silver_goods rows.
        click(shop().findViewById(R.id.rl_jokeTwo));
        assertEquals(10, pickSecondCategoryAndCount());
        XRecyclerView list = loadMore();
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("好物补充0"));
    }

    // K4, K5: each tap flips the direction.
    @Test
    public void sortsBySalesAndByReviews() {
        openShop();
        click(shop().findViewById(R.id.rl_shop_sales));
        assertEquals(Arrays.asList("不锈钢保温杯", "蓝牙降噪耳机"), titles());
        click(shop().findViewById(R.id.rl_shop_sales));
        assertEquals(Arrays.asList("蓝牙降噪耳机", "不锈钢保温杯"), titles());
        // Goods 2, 不锈钢保温杯, gets 4 reviews against the 1 of goods 1. The first review-sort tap puts
        // the cup first and the second reverses the order.
        row("goods", "id", 2).addProperty("comment", 4);
        click(shop().findViewById(R.id.rl_evaluate));
        assertEquals(Arrays.asList("不锈钢保温杯", "蓝牙降噪耳机"), titles());
        click(shop().findViewById(R.id.rl_evaluate));
        assertEquals(Arrays.asList("蓝牙降噪耳机", "不锈钢保温杯"), titles());
    }

    // K6 (from D4): the goods search on the home page opens the shop with the matching goods.
    @Test
    public void showsTheGoodsOfAHomeSearch() {
        activity = start(NavigationActivity.class);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("保温");
        // onEditorAction with the search action runs the box's search handler as the keyboard key
        // would. The shop fragment must then be visible with only the matching title.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, shop().getVisibility());
        assertEquals(Arrays.asList("不锈钢保温杯"), titles());
    }
}
