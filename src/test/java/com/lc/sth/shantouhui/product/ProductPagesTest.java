/*
 * Tests the pages reached from product 1's detail screen: the WebView pages for basic information,
 * the fundraising account and highlights, and the links out of the highlights page. It also covers
 * copying the marketing SMS to the clipboard on a background thread, the past-issue list and one
 * issue, and information documents that download a PDF. The from helper logs in user 1, opens the
 * detail screen, taps an entry and then starts the screen that tap asked for, using that same
 * intent so its extras arrive. Downloads are checked by polling the progress text and then reading
 * the saved file.
 */
package com.lc.sth.shantouhui.product;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CollectAccActivity;
import com.lc.sth.shantouhui.activity.HighLightActivity;
import com.lc.sth.shantouhui.activity.IssueActivity;
import com.lc.sth.shantouhui.activity.IssueDetailActivity;
import com.lc.sth.shantouhui.activity.MarketMessageActivity;
import com.lc.sth.shantouhui.activity.MyPlanerActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.ProductInformationActivity;
import com.lc.sth.shantouhui.activity.ProjectDetailActivity;
import com.lc.sth.shantouhui.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I5–I8 the product's pages, I9–I11 past issues, one issue and the information documents. */
public class ProductPagesTest extends ProductCase {

    private ProductDetailActivity detail;

    /** Opens product 1 for user 1 (who has collected it) and taps the entry; returns the screen it opens. */
    private <T extends Activity> T from(int entry, Class<T> cls) {
        login("1");
        detail = start(ProductDetailActivity.class, new Intent().putExtra("product_id", "1"));
        click(detail.findViewById(entry));
        // next(cls) fails unless the pending intent targets cls, and start then builds that screen
        // from the same intent.
        return start(cls, next(cls));
    }

    /**
     * Returns the address the Robolectric shadow last saw loaded into the WebView with that id.
     */
    private static String loaded(Activity a, int web) {
        return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
    }

    @Test
    public void readsTheBasicInformationUncollectsAndShares() {
        ProjectDetailActivity a = from(R.id.rl_base_info, ProjectDetailActivity.class);
        assertEquals("http://api-host.example/index.php/api/Product/basic?id=1", loaded(a, R.id.web_info));
        // User 1 collected product 1, so this page's collect button also uncollects and deletes
        // row 1.
        click(a.findViewById(R.id.my_collection));
        assertEquals("取消收藏成功", toast());
        assertNull(row("collections", "id", 1));
        click(a.findViewById(R.id.my_share));
        click(popup().findViewById(R.id.share_weixin_friend));
        // A successful WeChat response on this path shows only a success toast; no reward is
        // checked here.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(WXEntryActivity.class).onResp(resp);
        assertEquals("分享成功", toast());
    }

    @Test
    public void readsTheFundraisingAccount() {
        CollectAccActivity a = from(R.id.re_collect_acc, CollectAccActivity.class);
        assertEquals("http://portal.example/index.php/api/Product/donation?id=1", loaded(a, R.id.web_info));
        click(a.findViewById(R.id.my_collection));
        assertEquals("取消收藏成功", toast());
    }

    @Test
    public void readsTheHighlightsAndGoesOn() {
        HighLightActivity a = from(R.id.rl_high_light, HighLightActivity.class);
        assertEquals("http://api.example/index.php/api/Product/highlights?id=1", loaded(a, R.id.web));
        click(a.findViewById(R.id.ll_collection));
        assertEquals("取消收藏成功", toast());
        click(a.findViewById(R.id.ll_issue));
        assertEquals("1", next(IssueActivity.class).getStringExtra("product_id"));
        click(a.findViewById(R.id.ll_message));
        assertEquals("1", next(MarketMessageActivity.class).getStringExtra("product_id"));
        click(a.findViewById(R.id.consult_book));
        next(MyPlanerActivity.class);
    }

    @Test
    public void copiesTheMarketingSms() {
        MarketMessageActivity a = from(R.id.ll_message, MarketMessageActivity.class);
        assertEquals("http://app-server.example/index.php/api/Product/marketingSms?id=1", loaded(a, R.id.web));
        // performClick is called directly, and waitFor polls until the toast from the copy thread
        // appears.
        a.findViewById(R.id.ll_copy).performClick();
        waitFor(() -> "复制成功".equals(toast()));
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the product's stored sms column.
        assertEquals(row("products", "id", 1).get("sms").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // the copy thread ends once the text is copied
        BooleanSupplier copying = () -> Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace)
                .anyMatch(frame -> frame.getClassName().startsWith(MarketMessageActivity.class.getName())));
        waitFor(() -> !copying.getAsBoolean());
        assertFalse(copying.getAsBoolean());
    }

    @Test
    public void readsAPastIssue() throws Exception {
        IssueActivity list = from(R.id.ll_issue, IssueActivity.class);
        View rows = list.findViewById(R.id.xrv_recode);
        // titles keeps only the list texts that are issue titles, and the later quarter comes
        // first.
        assertEquals(List.of("稳健增利1号 2024年第二季度报告", "稳健增利1号 2024年第一季度报告"), titles(rows, "issues"));
        click(rowOf(rows, "稳健增利1号 2024年第二季度报告"));
        IssueDetailActivity a = start(IssueDetailActivity.class, next(IssueDetailActivity.class));
        assertTrue(texts(a).contains("稳健增利1号 2024年第二季度报告"));
        assertDownloaded(a, "issue2.pdf");
    }

    @Test
    public void aMissingIssueIsReported() {
        // Issue 99 has no row, so the screen reports the missing issue; no login is needed for
        // this.
        start(IssueDetailActivity.class, new Intent().putExtra("title", "旧报告").putExtra("issue_id", "99"));
        assertEquals("往期不存在", toast());
    }

    @Test
    public void readsAnInformationDocument() throws Exception {
        login("1");
        detail = start(ProductDetailActivity.class, new Intent().putExtra("product_id", "1"));
        // The risk-disclosure row of the detail screen's information list opens
        // ProductInformationActivity.
        click(rowOf(detail.findViewById(R.id.info_recycler), "风险揭示书"));
        ProductInformationActivity a = start(ProductInformationActivity.class, next(ProductInformationActivity.class));
        assertTrue(texts(a).contains("风险揭示书"));
        assertDownloaded(a, "web2.pdf");
    }

    /**
     * Waits for the progress text to reach its finished state, then expects the open button to be
     * visible and the named file in the app's external files directory to start with the PDF
     * header "%PDF".
     */
    private static void assertDownloaded(Activity a, String name) throws Exception {
        TextView progress = (TextView) a.findViewById(R.id.tv_progress);
        waitFor(() -> "下载完成".equals(progress.getText().toString()));
        assertEquals("下载完成", progress.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_open).getVisibility());
        File file = new File(a.getExternalFilesDir(null), name);
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
    }
}
