/*
 * Drives the product tab of the navigation screen through its sort popup, filter popup and search
 * box, and checks the listed product titles after each step. Each test calls openTab first.
 * openTab starts the navigation activity, stores it in the activity field that later clicks use,
 * and returns the list view that titles reads from. The filter test inserts extra product rows
 * before opening the tab, so the first page already includes them.
 */
package com.lc.sth.shantouhui.product;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.FootPrintActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** E2 sort, E3 filter, E4 start a product search from the product tab. */
public class ProductTabTest extends ProductCase {

    /**
     * Set only by openTab, so any test that reads it must call openTab first.
     */
    private NavigationActivity activity;

    /**
     * Starts the navigation activity and clicks the product entry so the product list is showing.
     * It returns that list view for titles to read.
     */
    private View openTab() {
        activity = start(NavigationActivity.class);
        click(activity.findViewById(R.id.ll_navigation_product));
        return activity.findViewById(R.id.xRecycler);
    }

    /**
     * Reads the titles of the rows the list filled from the server's "products" rows.
     */
    private List<String> titles(View list) {
        return titles(list, "products");
    }

    @Test
    public void sortsByTheChosenOrder() {
        View list = openTab();
        click(activity.findViewById(R.id.rl_jokeOne));
        ListView sorts = (ListView) popup().findViewById(R.id.ls);
        // Picks the sort option at position 4 (id 4), and settle waits for the reloaded list
        // before the titles are read.
        sorts.performItemClick(null, 4, 4);
        settle();
        assertEquals(List.of("成长精选股权投资计划", "稳健增利1号私募基金", "安享固收2号"), titles(list));
        // Confirming the filter popup with no choice made must keep the sorted order.
        click(activity.findViewById(R.id.rl_jokeTwo));
        click(popup().findViewById(R.id.bt_confirm));
        assertEquals(List.of("成长精选股权投资计划", "稳健增利1号私募基金", "安享固收2号"), titles(list));
    }

    // E2 after an offline start: a sort chosen once the network is back fills the list.
    @Test
    public void sortsOnceTheNetworkIsBack() {
        // The tab opens with no network, so the network error toast shows and no rows load. Only
        // the sort chosen after backOnline fetches the list.
        offline();
        View list = openTab();
        assertEquals("当前网络异常", toast());
        backOnline();
        click(activity.findViewById(R.id.rl_jokeOne));
        ((ListView) popup().findViewById(R.id.ls)).performItemClick(null, 4, 4);
        settle();
        assertEquals(List.of("成长精选股权投资计划", "稳健增利1号私募基金", "安享固收2号"), titles(list));
    }

    /**
     * Deep-copies the third product row so the stored row stays unchanged, and removes its id so
     * insert assigns a new one. It then sets title, risk, state and type_id.
     */
    private void product(String title, int risk, int state, int type) {
        JsonObject p = server.rows("products").get(2).deepCopy();
        p.remove("id");
        p.addProperty("title", title);
        p.addProperty("risk", risk);
        p.addProperty("state", state);
        p.addProperty("type_id", type);
        server.insert("products", p);
    }

    @Test
    public void filtersByRiskStateAndTypeAndSortKeepsTheFilter() {
        // Each inserted row matches the kept row in two of risk, state and type and differs in the
        // third, so exactly one filter condition excludes it.
        product("其他类型", 3, 2, 1);
        product("募集中的", 3, 1, 3);
        product("中风险的", 2, 2, 3);
        View list = openTab();
        click(activity.findViewById(R.id.rl_jokeTwo));
        View filter = popup();
        // Chips are picked by child index: risk chip 2, product chip 1, and type chip 2, which the
        // next assertion shows is "固定收益".
        click(((ViewGroup) filter.findViewById(R.id.tf_level)).getChildAt(2));
        click(((ViewGroup) filter.findViewById(R.id.tf_product)).getChildAt(1));
        ViewGroup invest = (ViewGroup) filter.findViewById(R.id.tf_invest);
        assertEquals(List.of("私募基金", "股权投资", "固定收益"), texts(invest));
        click(invest.getChildAt(2));
        click(filter.findViewById(R.id.bt_confirm));
        assertEquals(List.of("安享固收2号"), titles(list));
        click(activity.findViewById(R.id.rl_jokeOne));
        ((ListView) popup().findViewById(R.id.ls)).performItemClick(null, 0, 0);
        settle();
        assertEquals(List.of("安享固收2号"), titles(list));
        click(activity.findViewById(R.id.rl_jokeTwo));
        // The same popup view comes back, so the chips chosen earlier are still selected.
        assertEquals(filter, popup());
        // Clicking the same risk chip again clears the risk condition. The risk-2 row now passes,
        // while the state-1 and type-1 rows stay excluded.
        click(((ViewGroup) filter.findViewById(R.id.tf_level)).getChildAt(2));
        click(filter.findViewById(R.id.bt_confirm));
        assertEquals(List.of("安享固收2号", "中风险的"), titles(list));
        click(activity.findViewById(R.id.rl_jokeTwo));
        // Reset and then confirm drops every condition, giving the three titles the sort tests
        // list plus the three inserted rows, six in all.
        click(filter.findViewById(R.id.bt_reSet));
        click(filter.findViewById(R.id.bt_confirm));
        assertEquals(6, titles(list).size());
    }

    @Test
    public void searchOpensTheHistoryOnlyWhenLoggedIn() {
        openTab();
        // The search box belongs to the view two levels above the sort header, so the test climbs
        // from rl_jokeOne to reach it.
        View tab = (View) activity.findViewById(R.id.rl_jokeOne).getParent().getParent();
        ((EditText) tab.findViewById(R.id.et_search)).setText("稳健");
        // While logged out the search opens login. After login the same click opens the history
        // screen with search_type 1 and the typed keyword.
        click(tab.findViewById(R.id.text_search));
        next(LoginActivity.class);
        login("1");
        click(tab.findViewById(R.id.text_search));
        Intent next = next(FootPrintActivity.class);
        assertEquals(1, next.getIntExtra("search_type", 0));
        assertEquals("稳健", next.getStringExtra("search_content"));
    }
}
