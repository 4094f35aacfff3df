/*
 * Robolectric tests of the silver goods detail screen, run as a logged-in user against the shared
 * `server` backend. They reach the screen by clicking through the shop and by starting it
 * directly, and read results back from the UI, the last toast and the server's rows. The collect
 * tests check the icon's background resource and a server row in turn. The share test swaps the
 * static WeChat API for a recording proxy before clicking.
 */
package com.lc.sth.shantouhui.silver;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.dialog.ConversionDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1 view a silver goods item, M2 collect / uncollect it, M3 share it; the exchange button when coins are short. */
public class SilverGoodsTest extends SilverCase {

    /**
     * Opens the detail screen directly with the "silver_id" extra, as a string, skipping the shop
     * list. `id` picks the seeded goods row.
     */
    private SilverDetailActivity open(String id) {
        return start(SilverDetailActivity.class, new Intent().putExtra("silver_id", id));
    }

    /**
     * Holds the server's monitor while streaming its rows, so the read cannot interleave with
     * other code that locks the same object. It matches the same user_id/status/collection_id
     * triple that m2RefusedCollectionKeepsTheIcon inserts.
     */
    private boolean collected(int id) {
        synchronized (server) {
            return server.rows("collections").stream().anyMatch(c -> c.get("user_id").getAsInt() == 1
                    && c.get("status").getAsInt() == 4 && c.get("collection_id").getAsInt() == id);
        }
    }

    @Test
    public void m1OpensFromTheSilverShop() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_shop));
        click(nav.findViewById(R.id.rl_jokeTwo));
        click(rowOf(nav.findViewById(R.id.xRecycler), "精美陶瓷茶具"));
        // `started()` hands back the Intent the row click launched, and starting from it means the
        // detail screen gets the extras the list actually put.
        SilverDetailActivity detail = start(SilverDetailActivity.class, started());
        assertEquals(Arrays.asList("商品详情", "精美陶瓷茶具", "银币：", "300", "兑换"), texts(detail));
        assertTrue(detail.findViewById(R.id.text_exchange).isEnabled());
        // sc1 is the not-collected icon for item 1. Item 2 in m2 starts on sc2.
        assertEquals(R.mipmap.sc1, background(detail.findViewById(R.id.my_collection)));
        // The web view loads the content page for id=1. The share test expects a different
        // share/coin URL.
        assertEquals("http://backend.example/index.php/api/Silvergoods/silvergoodsContent?id=1",
                shadowOf((WebView) detail.findViewById(R.id.web_web)).getLastLoadedUrl());
    }

    @Test
    public void m2UncollectsAndCollectsAgain() {
        login("1");
        SilverDetailActivity detail = open("2");
        View icon = detail.findViewById(R.id.my_collection);
        // User 1 already has item 2 collected in the seeded data, so the first click uncollects
        // it.
        assertEquals(R.mipmap.sc2, background(icon));
        click(icon);
        assertEquals("取消收藏成功", toast());
        assertEquals(R.mipmap.sc1, background(icon));
        assertFalse(collected(2));
        click(icon);
        assertEquals("收藏成功", toast());
        assertEquals(R.mipmap.sc2, background(icon));
        assertTrue(collected(2));
    }

    @Test
    public void m2RefusedCollectionKeepsTheIcon() {
        login("1");
        SilverDetailActivity detail = open("1");
        // The row goes in after the screen has loaded, so the icon still shows not-collected while
        // the backend already holds the collection. The click's request is then expected to fail
        // and leave sc1.
        server.insert("collections", json("{user_id:1,status:4,collection_id:1}"));
        click(detail.findViewById(R.id.my_collection));
        assertEquals("收藏失败", toast());
        assertEquals(R.mipmap.sc1, background(detail.findViewById(R.id.my_collection)));
    }

    @Test
    public void m3SharesTheCoinPageToWeChatMoments() {
        login("1");
        SilverDetailActivity detail = open("1");
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Replaces the static API with a proxy that records each sendReq request. Calls returning
        // boolean get TRUE, those returning int get 0, and all others get null.
        BaseApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        click(detail.findViewById(R.id.my_share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The button with this id is expected to send to the timeline scene and to dismiss the
        // popup.
        click(popup.getContentView().findViewById(R.id.share_weixin_friend));
        assertFalse(popup.isShowing());
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("精美陶瓷茶具", req.message.title);
        assertEquals("银币兑换，享受优雅生活", req.message.description);
        assertNotNull(req.message.thumbData);
        assertEquals("http://backend.example/index.php/api/share/coin?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void coinsShortDisableTheExchange() {
        // User 2 lacks the coins for item 2, so the button is disabled and relabelled.
        login("2");
        SilverDetailActivity detail = open("2");
        TextView button = detail.findViewById(R.id.text_exchange);
        assertFalse(button.isEnabled());
        assertEquals("银币不足", button.getText().toString());
        click(button);
        // Passes either when no dialog was ever shown or when the latest one is of another type,
        // because `instanceof` is false on null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConversionDialog);
    }
}
