/*
 * Tests the product detail screen, opened with a product_id extra, against the test server's rows.
 * The tests cover the content it shows and the address its WebView loads, the one-time silver-coin
 * rewards for viewing and for a WeChat share, the collect toggle, consulting a planner, offline
 * behaviour and the links to videos. A share is completed by handing WXEntryActivity a success
 * response, the way WeChat's SDK reports one. Rewards are checked in the users row's coin column
 * and in the coin_ledger table.
 */
package com.lc.sth.shantouhui.product;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.MyPlanerActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.SearchVideoActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.activity.WebActivity;
import com.lc.sth.shantouhui.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1 view a product (and its view reward), I2 collect, I3 share (and its reward), I4 consult, I12 its videos. */
public class ProductDetailTest extends ProductCase {

    /**
     * The id travels as a String extra.
     */
    private ProductDetailActivity open(String id) {
        return start(ProductDetailActivity.class, new Intent().putExtra("product_id", id));
    }

    /**
     * Reads the stored coin column as an int for the reward arithmetic.
     */
    private int coins(int user) {
        return row("users", "id", user).get("coin").getAsInt();
    }

    @Test
    public void showsTheProductAndGrantsTheViewRewardOnce() {
        login("1");
        ProductDetailActivity a = open("1");
        List<String> shown = texts(a);
        for (String s : new String[]{"稳健增利1号私募基金", "募集中", "1.0520", "12个月", "300万元", "5天", "央行宣布降准0.5个百分点",
                "新能源材料企业股权项目", "产品说明书", "风险揭示书"}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_video).getVisibility());
        assertEquals("http://portal.example/index.php/api/Product/basic?id=1",
                shadowOf((WebView) a.findViewById(R.id.web_base_info)).getLastLoadedUrl());
        assertEquals("查看产品奖励5个银币", toast());
        // User 1 starts with 500 coins, so the 5-coin view reward gives 505.
        assertEquals(505, coins(1));
        // Clearing toasts lets a null toast below prove that no new message appeared.
        ShadowToast.reset();
        // Viewing a second product gives no toast and no coins, so the view reward is not granted
        // once per product.
        open("2");
        assertNull(toast());
        assertEquals(505, coins(1));
        // a is still the first product's screen, and its news row opens WebActivity with the
        // article's address in the url extra.
        click(rowOf(a.findViewById(R.id.xrv_recode), "央行宣布降准0.5个百分点"));
        assertEquals("http://app.example/index.php/api/Hotnews/article?id=1", next(WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void showsAnEndedProductWithALongTitleAndNoVideos() {
        JsonObject p = server.rows("products").get(0).deepCopy();
        p.addProperty("id", 9);
        // A 16-character title on a copy of the first product, stored with end_pay 0.
        p.addProperty("title", "一二三四五六七八九十一二三四五六");
        p.addProperty("end_pay", 0);
        server.insert("products", p);
        ProductDetailActivity a = open("9");
        // The header keeps the first 14 characters and appends "...".
        assertEquals("一二三四五六七八九十一二三四...", ((TextView) a.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("已结束", ((TextView) a.findViewById(R.id.bt_state)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_video).getVisibility());
    }

    @Test
    public void collectsAndUncollects() {
        login("1");
        ProductDetailActivity a = open("1");
        TextView label = (TextView) a.findViewById(R.id.collect_text);
        // User 1 has already collected product 1, so the label starts in the collected colour.
        int on = a.getResources().getColor(R.color.text_collect_color);
        assertEquals(on, label.getCurrentTextColor());
        // The first tap removes collection row 1, and the label falls back to the main text
        // colour.
        click(a.findViewById(R.id.my_collection));
        assertEquals("取消收藏成功", toast());
        assertNull(row("collections", "id", 1));
        assertEquals(a.getResources().getColor(R.color.colorMainTextTwo), label.getCurrentTextColor());
        // The ll_collection view toggles too; afterwards exactly one status-2 row links user 1 to
        // product 1.
        click(a.findViewById(R.id.ll_collection));
        assertEquals("收藏成功", toast());
        assertEquals(on, label.getCurrentTextColor());
        assertEquals(1, server.rows("collections").stream().filter(c -> c.get("status").getAsInt() == 2
                && c.get("collection_id").getAsInt() == 1 && c.get("user_id").getAsInt() == 1).count());
    }

    @Test
    public void aRefusedCollectShowsTheFailureAndNextTapUncollects() {
        login("2");
        ProductDetailActivity a = open("1");
        // The row is added behind the screen's back, so the screen still thinks the product is
        // uncollected and its collect request fails. The screen's state flips anyway, so the next
        // tap uncollects.
        server.insert("collections", collection(2, 1));
        click(a.findViewById(R.id.rl_my_collection));
        assertEquals("收藏失败", toast());
        click(a.findViewById(R.id.rl_my_collection));
        assertEquals("取消收藏成功", toast());
    }

    /**
     * Builds a row shaped like the seeded collections, with status 2 as the collected state.
     */
    private static JsonObject collection(int user, int product) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", user);
        c.addProperty("status", 2);
        c.addProperty("collection_id", product);
        return c;
    }

    /**
     * Picks WeChat from the share popup, then calls onResp with ERR_OK on WXEntryActivity as if
     * the share succeeded; the entry screen must finish afterwards.
     */
    private void shareToWeChat(ProductDetailActivity a) {
        click(a.findViewById(R.id.my_share));
        click(popup().findViewById(R.id.share_weixin_person));
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        settle();
        assertTrue(wx.isFinishing());
    }

    @Test
    public void aWeChatShareGrantsTheShareRewardOnce() {
        login("1");
        ProductDetailActivity a = open("2");
        shareToWeChat(a);
        assertEquals("分享产品奖励10银币", toast());
        // 515 is the starting 500, plus 5 for the first view of product 2, plus 10 for the share.
        assertEquals(515, coins(1));
        ShadowToast.reset();
        shareToWeChat(a);
        assertNull(toast());
        assertEquals(515, coins(1));
        // After two shares exactly one coin_ledger row has task_id 4, so the second share paid
        // nothing.
        assertEquals(1, server.rows("coin_ledger").stream().filter(c -> c.get("task_id").getAsInt() == 4).count());
    }

    @Test
    public void consultsThePlannerOrChoosesOne() {
        login("1");
        click(open("1").findViewById(R.id.consult_book));
        // User 1 has a planner, so consulting opens the planner screen directly.
        next(MyPlanerActivity.class);
        login("2");
        start(NavigationActivity.class);
        // User 2 instead gets a dialog with a phone number; confirming starts ACTION_DIAL with a
        // tel: URI and does not place the call.
        click(open("1").findViewById(R.id.consult_book));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        click(dialog.findViewById(R.id.exit_true));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    // I4, I7 rule: offline no detail arrives, and consult and highlights wait for it.
    @Test
    public void consultAndHighlightsWaitForTheDetail() {
        login("1");
        // Stopping the server first means no detail ever loads, and neither tap starts a screen.
        server.stop();
        ProductDetailActivity a = open("1");
        click(a.findViewById(R.id.consult_book));
        click(a.findViewById(R.id.rl_high_light));
        assertNull(started());
    }

    @Test
    public void opensItsVideos() {
        ProductDetailActivity a = open("1");
        View grid = a.findViewById(R.id.gv_video);
        click(((android.view.ViewGroup) grid).getChildAt(0));
        // The video id travels as an int extra, while the product id below is a String.
        assertEquals(1, next(VideoDetailActivity.class).getIntExtra("video_id", -1));
        click(a.findViewById(R.id.text_cpxq_y));
        assertEquals("1", next(SearchVideoActivity.class).getStringExtra("product_id"));
    }
}
