/*
 * Tests HotNewsActivity's news and video tabs, the article's WebActivity, the PDF page, and
 * paging, all against seeded hotnews and videos rows. Shares are read from the list that
 * MediaCase's WeChat recorder fills. The PDF viewer becomes resolvable by registering an activity
 * with the package manager's shadow. The paging tests copy rows to pass one page, load the second
 * page by scrolling to the end, and then expect a tab tap or a pull to refresh to return to a
 * first page of 10.
 */
package com.lc.sth.shantouhui.media;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.HotNewsActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.PdfActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.activity.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1–G5: hot news, an article and its share, a PDF article, hot videos. */
public class NewsTest extends MediaCase {

    /**
     * Both tabs show their rows in the same xRecycler view, so this helper serves either tab.
     */
    private View list(HotNewsActivity activity) {
        return activity.findViewById(R.id.xRecycler);
    }

    /** G1: class-1 news newest first with reads and intro; G2 gate: logged out a row opens login and nothing is read. */
    @Test
    public void listsHotNewsAndGatesTheArticle() {
        HotNewsActivity activity = start(HotNewsActivity.class);
        List<String> texts = texts(list(activity));
        // A smaller index means the row is listed higher, so the 上半年 title must come before the 央行
        // title.
        assertTrue(texts.indexOf("上半年私募基金备案规模稳步增长") < texts.indexOf("央行宣布降准0.5个百分点"));
        assertTrue(texts.contains("2024年度市场展望报告"));
        // The row shows the intro text and the read count 128.
        assertTrue(texts.contains("释放长期资金约1万亿元，支持实体经济发展。"));
        assertTrue(texts.contains("128"));
        // A row from outside the listed class must not appear.
        assertFalse(texts.contains("新能源材料企业股权项目"));
        click(rowOf(list(activity), "央行宣布降准0.5个百分点"));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Logged out, the tap opens login and leaves the read count at 128.
        assertEquals(128, row("hotnews", "id", 1).get("read").getAsInt());
    }

    /** G2 and G4: the article page shows the header, loads the article URL and shares its link. */
    @Test
    public void readsAndSharesAnArticle() {
        login("1");
        HotNewsActivity list = start(HotNewsActivity.class);
        click(rowOf(list(list), "央行宣布降准0.5个百分点"));
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Logged in, the same tap raises the read count from 128 to 129 before the article opens.
        assertEquals(129, row("hotnews", "id", 1).get("read").getAsInt());
        WebActivity web = start(WebActivity.class, intent);
        List<String> texts = texts(web);
        assertTrue(texts.contains("央行宣布降准0.5个百分点"));
        // The header joins the label and the count with no separator, which gives 阅读次数129.
        assertTrue(texts.contains("阅读次数129"));
        assertEquals("http://app.example/index.php/api/Hotnews/article?id=1",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        click(web.findViewById(R.id.iv_right));
        // Pressing share_weixin_friend is expected to send with scene WXSceneTimeline.
        click(popup().findViewById(R.id.share_weixin_friend));
        SendMessageToWX.Req req = shares.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The shared link uses the share host and the share/hotnews path, not the article URL
        // loaded into the WebView.
        assertEquals("http://app-host.example/index.php/api/share/hotnews?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("央行宣布降准0.5个百分点", req.message.title);
        assertEquals("学习海量金融知识，了解最新金融资讯。", req.message.description);
        assertNotNull(req.message.thumbData);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** G5: a state-1 article opens the PDF page, which downloads uploads/<file> and hands it to a viewer. */
    @Test
    public void downloadsAndOpensAPdfArticle() throws Exception {
        login("1");
        HotNewsActivity list = start(HotNewsActivity.class);
        click(rowOf(list(list), "2024年度市场展望报告"));
        Intent intent = started();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // The url extra is the uploads path of the article's file.
        assertEquals("http://app.example/uploads/report2024.pdf", intent.getStringExtra("url"));
        PdfActivity pdf = start(PdfActivity.class, intent);
        TextView progress = pdf.findViewById(R.id.tv_progress);
        // waitFor polls until the label reports completion, because the PDF download finishes
        // asynchronously.
        waitFor(() -> "下载完成".equals(progress.getText().toString()));
        assertEquals("下载完成", progress.getText().toString());
        assertEquals("2024年度市场展望报告", ((TextView) pdf.findViewById(R.id.title_name)).getText().toString());
        File file = new File(pdf.getExternalFilesDir(null), "report2024.pdf");
        // ISO-8859-1 maps each byte to exactly one char, so this checks the file's first four
        // bytes whatever the rest of the file holds.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // Registers a viewer with a VIEW, DEFAULT and application/pdf filter so that the package
        // manager can resolve the open intent.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        click(pdf.findViewById(R.id.bt_open));
        Intent open = started();
        assertEquals("application/pdf", open.getType());
        // The file is handed out as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertTrue(open.getData().toString().startsWith("content://com.lc.sth.shantouhui.fileprovider/"));
    }

    /** G3: the video tab lists views per video; a row opens the video. */
    @Test
    public void listsHotVideos() {
        login("1");
        HotNewsActivity activity = start(HotNewsActivity.class);
        click(activity.findViewById(R.id.rl_jokeTwo));
        List<String> texts = texts(list(activity));
        // On this tab each row shows its view count with the 观看 suffix, and the news rows are
        // absent.
        assertTrue(texts.containsAll(List.of("300观看", "150观看", "90观看")));
        assertFalse(texts.contains("央行宣布降准0.5个百分点"));
        click(rowOf(list(activity), "300观看"));
        Intent intent = started();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The row showing 300 views belongs to video 1.
        assertEquals(1, intent.getIntExtra("video_id", 0));
    }

    /** Adds n copies of the first row of the table, so its list has more than one page. */
    private void more(String table, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject row = server.rows(table).get(0).deepCopy();
            // Each copy is inserted without the original's id, so it does not carry the first
            // row's key.
            row.remove("id");
            server.insert(table, row);
        }
    }

    private static int loadMore(XRecyclerView list) {
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page. settle() lets that load finish before the items are counted.
        list.scrollBy(0, 100000);
        settle();
        return list.getAdapter().getItemCount();
    }

    /** G1: after loading more news, coming back to the news tab shows the first page again. */
    @Test
    public void newsTabRestartsAtTheFirstPage() {
        // With 12 copies added, the list shows 10 items on the first page and 15 after one more
        // load.
        more("hotnews", 12);
        HotNewsActivity activity = start(HotNewsActivity.class);
        XRecyclerView list = (XRecyclerView) list(activity);
        assertEquals(15, loadMore(list));
        // Tapping the news tab, already selected, must reload from page one, back to 10 items.
        click(activity.findViewById(R.id.rl_jokeOne));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** G3: after loading more videos, a pull to refresh and the video tab show the first page again. */
    @Test
    public void videoRefreshAndTabRestartAtTheFirstPage() {
        more("videos", 12);
        HotNewsActivity activity = start(HotNewsActivity.class);
        click(activity.findViewById(R.id.rl_jokeTwo));
        XRecyclerView list = (XRecyclerView) list(activity);
        assertEquals(15, loadMore(list));
        // A pull to refresh drops the second page, and loading more afterwards fetches page two
        // again.
        pullToRefresh(list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(15, loadMore(list));
        // Tapping the video tab, already selected, also resets the list to 10 items.
        click(activity.findViewById(R.id.rl_jokeTwo));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
