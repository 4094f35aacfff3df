package com.lc.sth.shantouhui.goods;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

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
        categories.performItemClick(null, 1, 1);
        settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(Arrays.asList("不锈钢保温杯"), titles());
    }

    // K4, K5: each tap flips the direction.
    @Test
    public void sortsBySalesAndByReviews() {
        openShop();
        click(shop().findViewById(R.id.rl_shop_sales));
        assertEquals(Arrays.asList("不锈钢保温杯", "蓝牙降噪耳机"), titles());
        click(shop().findViewById(R.id.rl_shop_sales));
        assertEquals(Arrays.asList("蓝牙降噪耳机", "不锈钢保温杯"), titles());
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
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, shop().getVisibility());
        assertEquals(Arrays.asList("不锈钢保温杯"), titles());
    }
}
