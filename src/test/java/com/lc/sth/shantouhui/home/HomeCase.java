package com.lc.sth.shantouhui.home;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;


import java.io.InputStream;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Home screen helpers: seeded banner and column rows, taps on a banner page or a column tile, pages fetched as the WebView would. */
abstract class HomeCase extends AppCase {

    /**
     * The tests compare this int with getCurrentTextColor(), so it must match exactly. parseColor
     * of a six-digit colour gives full alpha.
     */
    static final int LIT = Color.parseColor("#0E335F");

    /** Replaces the rows of banners or columns with {state, content} pairs, titled "T0", "T1", ... */
    void seed(String table, Object... stateContent) {
        // Clearing first means only the given pairs exist in the table, with no fixture rows left
        // over.
        server.rows(table).clear();
        // Arguments are read in pairs, so an odd count throws on the missing content. A
        // non-Integer state or non-String content throws ClassCastException. For the pair at i =
        // 4, the title is "T2" but the picture is "uploads/b4.jpg".
        for (int i = 0; i < stateContent.length; i += 2) {
            JsonObject row = new JsonObject();
            row.addProperty("state", (Integer) stateContent[i]);
            row.addProperty("content", (String) stateContent[i + 1]);
            row.addProperty("title", "T" + i / 2);
            row.addProperty("picurl", "uploads/b" + i + ".jpg");
            row.addProperty("intro", "简介" + i / 2);
            server.insert(table, row);
        }
    }

    NavigationActivity home() {
        return start(NavigationActivity.class);
    }

    /** Turns the banner to a page and taps it at once (the banner turns itself every 2 s). */
    static void clickBanner(NavigationActivity activity, int position) {
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        // Measuring and laying out at the current size makes the pager place its pages for the new
        // item, so the page under scrollX can be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the one whose left edge equals the scroll offset; its neighbours
            // sit one page width away.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    static void clickColumn(NavigationActivity activity, int position) {
        AdapterView<?> grid = activity.findViewById(R.id.gv_home);
        // getChildAt indexes laid-out children, so this matches the adapter position only while
        // the first tile is among them.
        View tile = grid.getChildAt(position);
        grid.performItemClick(tile, position, position);
        // Lets work posted by the click run before the caller checks the result.
        settle();
    }

    /** Text colour of a bottom tab (LIT when it is the tab shown). */
    static int tabColor(NavigationActivity activity, int id) {
        // The tab's second child is taken to be its label.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getCurrentTextColor();
    }

    /** GETs a page through the stand-in server as the WebView would (Robolectric's WebView loads nothing). */
    static String page(String url) throws Exception {
        // The body is decoded as UTF-8, so pages with Chinese text compare as written.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
