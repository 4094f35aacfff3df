/*
 * Exercises the product, news, video and equity-project searches. Each search starts with the
 * keyword in the "search_content" extra and is re-run through the title box. Assertions read row
 * titles from the named response key, follow a row click to the activity it starts, and inspect
 * server rows the click changed. The equity search is built through a controller, so the test can
 * pause and resume that same instance and check that its results persist.
 */
package com.lc.sth.shantouhui.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.FootPrintActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.PdfActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.SearchNewsActivity;
import com.lc.sth.shantouhui.activity.SearchProductActivity;
import com.lc.sth.shantouhui.activity.SearchVideoActivity;
import com.lc.sth.shantouhui.activity.StockProjectActivity;
import com.lc.sth.shantouhui.activity.StockSearchActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F2–F5 the four searches, H1 the equity projects. */
public class SearchTest extends ProductCase {

    /**
     * Builds a launch intent that carries only the keyword.
     */
    private static Intent keyword(String text) {
        return new Intent().putExtra("search_content", text);
    }

    /**
     * Types the text and fires the keyboard search action, as pressing enter would, then lets the
     * request finish.
     */
    private static void search(Activity a, String text) {
        EditText box = (EditText) a.findViewById(R.id.title_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchesProducts() {
        login("1");
        SearchProductActivity a = start(SearchProductActivity.class, keyword("稳健"));
        View list = a.findViewById(R.id.recycler);
        assertEquals(List.of("稳健增利1号私募基金"), titles(list, "products"));
        search(a, "");
        assertEquals("请输入搜索内容", toast());
        search(a, "安享");
        assertEquals(List.of("安享固收2号"), titles(list, "products"));
        click(rowOf(list, "安享固收2号"));
        // The product id travels as a string extra, and "3" is the id of the matched row.
        assertEquals("3", next(ProductDetailActivity.class).getStringExtra("product_id"));
        // The right-hand button finishes the search screen.
        click(a.findViewById(R.id.tv_right));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadMoreKeepsTheKeyword() {
        // Twelve copies of the first product, titled "稳健补充0" to "稳健补充11", join the existing "稳健"
        // match for 13 hits. The first page shows 10, and scrolling to the end loads the other 3.
        for (int i = 0; i < 12; i++) {
            JsonObject p = server.rows("products").get(0).deepCopy();
            p.remove("id");
            p.addProperty("title", "稳健补充" + i);
            server.insert("products", p);
        }
        XRecyclerView list = (XRecyclerView) start(SearchProductActivity.class, keyword("稳健")).findViewById(R.id.recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void searchesNewsAndOpensAnArticleAfterLogin() {
        SearchNewsActivity a = start(SearchNewsActivity.class, keyword("降准"));
        View list = a.findViewById(R.id.recycler);
        assertEquals(List.of("央行宣布降准0.5个百分点"), titles(list, "hotnews"));
        // While logged out, opening an article leads to login. After login the same row opens the
        // web screen with the article url and newsType 0.
        click(rowOf(list, "央行宣布降准0.5个百分点"));
        next(LoginActivity.class);
        login("1");
        click(rowOf(list, "央行宣布降准0.5个百分点"));
        Intent web = next(WebActivity.class);
        assertEquals("http://app.example/index.php/api/Hotnews/article?id=1", web.getStringExtra("url"));
        assertEquals(0, web.getIntExtra("newsType", -1));
        // The stored read count of news row 1 must be 129 after the article opens.
        assertEquals("129", row("hotnews", "id", 1).get("read").getAsString());
    }

    @Test
    public void searchesVideosByKeywordAndProduct() {
        SearchVideoActivity a = start(SearchVideoActivity.class, keyword("私募"));
        View list = a.findViewById(R.id.recycler);
        // Video rows are found by their viewer count text ending in "人观看". Only one of them
        // matches "私募", and its click passes video id 2.
        assertEquals(List.of("150人观看"), texts(list).stream().filter(t -> t.endsWith("人观看")).toList());
        click(rowOf(list, "150人观看"));
        assertEquals(2, next(VideoDetailActivity.class).getIntExtra("video_id", -1));
        search(a, "");
        // Unlike the product search, an empty keyword is accepted here and lists all three videos.
        assertEquals(3, texts(list).stream().filter(t -> t.endsWith("人观看")).count());
        // Given a product_id instead of a keyword, the screen lists that product's videos in the
        // order shown.
        SearchVideoActivity product = start(SearchVideoActivity.class, new Intent().putExtra("product_id", "2"));
        assertEquals(List.of("150人观看", "90人观看"), texts(product.findViewById(R.id.recycler)).stream()
                .filter(t -> t.endsWith("人观看")).toList());
    }

    @Test
    public void searchesEquityProjects() {
        login("1");
        // Built through a controller rather than start, so the same instance can be paused and
        // resumed later.
        ActivityController<StockSearchActivity> screen = Robolectric.buildActivity(StockSearchActivity.class, keyword("医疗")).setup();
        settle();
        StockSearchActivity a = screen.get();
        View list = a.findViewById(R.id.recycler);
        assertEquals(List.of("医疗器械股权项目推介"), titles(list, "hotnews"));
        search(a, "");
        assertEquals("请输入搜索内容", toast());
        click(rowOf(list, "医疗器械股权项目推介"));
        // A project with a pdf opens the pdf screen with its file url and newsType 1. The "新能源"
        // project opens the web screen instead.
        Intent pdf = next(PdfActivity.class);
        assertEquals("http://files.example/uploads/project5.pdf", pdf.getStringExtra("url"));
        assertEquals(1, pdf.getIntExtra("newsType", -1));
        search(a, "新能源");
        click(rowOf(list, "新能源材料企业股权项目"));
        next(WebActivity.class);
        // After returning from the web screen, a resume must keep the latest "新能源" results rather
        // than searching again for "医疗" from the launch intent.
        screen.pause().resume();
        settle();
        assertEquals(List.of("新能源材料企业股权项目"), titles(list, "hotnews"));
    }

    @Test
    public void browsesEquityProjects() {
        login("1");
        StockProjectActivity a = start(StockProjectActivity.class);
        View list = a.findViewById(R.id.xRecycler);
        assertEquals(List.of("新能源材料企业股权项目", "医疗器械股权项目推介"), titles(list, "hotnews"));
        click(rowOf(list, "新能源材料企业股权项目"));
        Intent web = next(WebActivity.class);
        assertEquals(1, web.getIntExtra("newsType", -1));
        assertEquals("4", web.getStringExtra("id"));
        // The right-hand icon opens the history screen with search_type 4.
        click(a.findViewById(R.id.iv_right));
        assertEquals(4, next(FootPrintActivity.class).getIntExtra("search_type", 0));
    }
}
