/*
 * Checks how home-page banners and column tiles route by state and content. The same CASES pairs
 * are seeded into both tables, each tile is clicked in turn, and the simple class name of every
 * started screen is collected and compared. Logged in, the pairs with states 2 to 5 give the
 * screens in GATED; logged out, each of those opens LoginActivity. The other tests follow one
 * banner or column into its detail, web or video screen and check what it loads.
 */
package com.lc.sth.shantouhui.home;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.BannerDetailActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.VideoPlayerActivity;
import com.lc.sth.shantouhui.activity.WebActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2 open a banner, D3 open a column tile, X1 the banner/column detail, X2 the banner video. */
public class BannerColumnTest extends HomeCase {

    /**
     * Twelve state/content pairs, read two at a time. The first three (states 0 and 1) route the
     * same with or without login, and the last nine line up with GATED.
     */
    private static final Object[] CASES = {0, "", 1, "http://app.example/uploads/a.mp4", 1, "<p>活动说明</p>", 2, "0", 3, "1", 3, "3",
            4, "2", 5, "1", 5, "2", 5, "3", 5, "4", 2, "1"};
    /**
     * Expected screens for pairs four to twelve when logged in: for example, (2,"0") opens
     * StockProjectActivity and (5,"4") opens PayCentreActivity. The final null means pair (2,"1")
     * starts nothing.
     */
    private static final List<String> GATED = asList("StockProjectActivity", "WebActivity", "PdfActivity", "ProductDetailActivity",
            "HotNewsActivity", "YbTaskActivity", "ShareFriendActivity", "PayCentreActivity", null);

    /**
     * Clicks tile i for each pair in order and records the started screen's class name with the
     * package stripped, or null when nothing was started.
     */
    private List<String> opened(NavigationActivity activity, boolean banner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < CASES.length / 2; i++) {
            if (banner) {
                clickBanner(activity, i);
            } else {
                clickColumn(activity, i);
            }
            Intent intent = started();
            out.add(intent == null ? null : intent.getComponent().getClassName().replaceFirst(".*\\.", ""));
        }
        return out;
    }

    /**
     * Joins the three fixed routes with the gated ones so the expected list has one entry per
     * pair.
     */
    private static List<String> list(String a, String b, String c, List<String> rest) {
        List<String> out = new ArrayList<>(asList(a, b, c));
        out.addAll(rest);
        return out;
    }

    /** D2/D3 routing rules: every banner and column state with its content, logged in. */
    @Test
    public void bannersAndColumnsRouteByStateAndContent() {
        login("1");
        seed("banners", CASES);
        seed("columns", CASES);
        NavigationActivity activity = home();
        assertEquals(list("BannerDetailActivity", "VideoPlayerActivity", "BannerDetailActivity", GATED), opened(activity, true));
        // After the banner sweep the product tab is lit, so the home tab is tapped back before the
        // columns are clicked.
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_product));
        click(activity.findViewById(R.id.ll_navigation_home));
        assertEquals(list("WebActivity", "BannerDetailActivity", "BannerDetailActivity", GATED), opened(activity, false));
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_product));
        // The logged-out test reads 128, where no hot-news screen opens. Here pair (5,"1") opens
        // HotNewsActivity once from a banner and once from a column, giving 130.
        assertEquals(130, row("hotnews", "id", 1).get("read").getAsInt());
    }

    /** D2/D3 login gate: logged out, states 2–5 open the login screen and send nothing; 0 and 1 open freely. */
    @Test
    public void statesTwoToFiveAskForLogin() {
        seed("banners", CASES);
        seed("columns", CASES);
        NavigationActivity activity = home();
        List<String> login = new ArrayList<>();
        for (int i = 0; i < GATED.size(); i++) {
            login.add("LoginActivity");
        }
        // The three ungated pairs still open their screens. Every gated pair opens LoginActivity,
        // including the one that starts nothing when logged in.
        assertEquals(list("BannerDetailActivity", "VideoPlayerActivity", "BannerDetailActivity", login), opened(activity, true));
        assertEquals(list("WebActivity", "BannerDetailActivity", "BannerDetailActivity", login), opened(activity, false));
        // With no gated screen opened, the home tab stays lit and the read count stays 128.
        assertEquals(LIT, tabColor(activity, R.id.ll_navigation_home));
        assertEquals(128, row("hotnews", "id", 1).get("read").getAsInt());
    }

    /** D2 + X1: a state-0 banner opens its detail page by id; a state-1 column shows its content. */
    @Test
    public void bannerAndColumnDetail() throws Exception {
        seed("banners", 0, "");
        seed("columns", 1, "<p>活动说明</p>");
        NavigationActivity activity = home();
        clickBanner(activity, 0);
        BannerDetailActivity detail = start(BannerDetailActivity.class, started());
        assertTrue(texts(detail).contains("T0"));
        // The state-0 banner loads its page by id into the WebView, and that page holds the seeded
        // summary. The state-1 column below loads its HTML content as data instead.
        String url = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("http://api.example/index.php/api/index/banner?id=1", url);
        assertTrue(page(url).contains("简介0"));
        clickColumn(activity, 0);
        detail = start(BannerDetailActivity.class, started());
        assertTrue(texts(detail).contains("T0"));
        assertEquals("<p>活动说明</p>", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }

    /** D2 + X2: a state-1 banner whose content ends in mp4 plays on the player. */
    @Test
    public void bannerVideoPlays() {
        seed("banners", 1, "http://app.example/uploads/a.mp4");
        clickBanner(home(), 0);
        VideoPlayerActivity player = start(VideoPlayerActivity.class, started());
        assertTrue(texts(player).contains("T0"));
        JZVideoPlayerStandard view = player.findViewById(R.id.player);
        assertEquals("http://app.example/uploads/a.mp4", view.urlMap.get("url"));
        TextView play = null;
        // The play control is the last TextView child of the player view.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextView) {
                play = (TextView) view.getChildAt(i);
            }
        }
        assertEquals("播放", play.getText().toString());
        click(play);
        // Advancing the main looper's clock by three seconds runs the player's scheduled updates
        // before the label and progress are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("暂停", play.getText().toString());
        assertEquals(30, view.bottomProgressBar.getProgress());
    }

    /** D3: a state-0 column tile shows the column page under its title. */
    @Test
    public void columnPageShows() throws Exception {
        seed("columns", 0, "");
        clickColumn(home(), 0);
        WebActivity web = start(WebActivity.class, started());
        assertTrue(texts(web).contains("T0"));
        // A state-0 column opens WebActivity under its title and loads the column page by id.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://app-server.example/index.php/api/index/column?id=1", url);
        assertTrue(page(url).contains("简介0"));
    }
}
