/*
 * Drives the gold goods screens end to end. Each test logs in, opens a screen with start() and
 * taps views with click(). It follows the Intent from started() into the next screen, then checks
 * the texts shown and the server rows afterwards. Several tests rely on the seeded data: goods 1
 * is collected by user 1, user 1 has an address and user 2 has none. Where a test edits a server
 * row, it does so before the screen sends the request that reads it.
 */
package com.lc.sth.shantouhui.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AddressManagementActivity;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.activity.GoldConfirmOrderActivity;
import com.lc.sth.shantouhui.activity.LookEvaluationActivity;
import com.lc.sth.shantouhui.activity.MyOrderActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.fragment.ShopFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zcx.helper.http.Http;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1–L9: a gold goods item, its collection, share, reviews, the way back, and a group buy paid with gold. */
public class GoodsTest extends GoodsCase {

    /**
     * Reads the current text of a TextView by id; used after an activity result has refreshed the
     * order screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // L1: from a row of the gold shop.
    @Test
    public void showsAGoodsItem() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_shop));
        // The shop tab's row carrying the goods title is tapped. The tap must start the detail
        // screen with type 1, so the Intent is checked before the screen is started from it.
        click(rowOf(nav.findViewById(R.id.xRecycler), "蓝牙降噪耳机"));
        Intent intent = started();
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        CommodityDetailActivity a = start(CommodityDetailActivity.class, intent);
        List<String> shown = texts(a);
        // Each expected text must appear somewhere on the screen; the assertion message names the
        // one that is missing.
        for (String s : new String[]{"蓝牙降噪耳机", "199.00", "299.00", "销量 : 25", "评价 : 1", "拼团人数:1/3"}) {
            assertTrue(s, shown.contains(s));
        }
        // rv_delegation must hold three items for goods 1 in the seeded data.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_delegation)).getAdapter().getItemCount());
    }

    // L2: the seeded collection is cancelled, the next tap collects again.
    @Test
    public void uncollectsAndCollects() {
        login("1");
        CommodityDetailActivity a = detail(1);
        // Goods 1 starts out collected by user 1, so the first tap cancels it and no status-3
        // collection row remains. The second tap stores a new one whose collection_id is 1.
        click(a.findViewById(R.id.iv_right_collection));
        assertEquals("取消收藏成功", toast());
        assertNull(row("collections", "status", 3));
        click(a.findViewById(R.id.iv_right_collection));
        assertEquals("收藏成功", toast());
        assertEquals(1, row("collections", "status", 3).get("collection_id").getAsInt());
    }

    // L2 rule: offline the collect and the cancel both fail, and the requests stop.
    @Test
    public void offlineCollectStops() {
        login("1");
        CommodityDetailActivity a = detail(2);
        // The server is stopped before the tap so the collect request fails. The check after it
        // only proves that the shared Http client has no call left running or queued, so a retry
        // loop would show as a non-zero count.
        server.stop();
        click(a.findViewById(R.id.iv_right_collection));
        assertEquals(0, Http.getInstance().client().dispatcher().runningCallsCount()
                + Http.getInstance().client().dispatcher().queuedCallsCount());
    }

    // L3
    @Test
    public void sharesTheGoodsLink() {
        List<SendMessageToWX.Req> shares = new ArrayList<>();
        // A dynamic proxy replaces BaseApplication.api. It records every sendReq request, answers
        // false from methods returning boolean and returns null from every other method. It is
        // installed before the detail screen opens.
        BaseApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // The argument arrives as Object; casting through BaseReq narrows it to the
                    // message request the share sends.
                    if (method.getName().equals("sendReq")) shares.add((SendMessageToWX.Req) (BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        login("1");
        CommodityDetailActivity a = detail(1);
        click(a.findViewById(R.id.iv_right));
        click(popup().findViewById(R.id.share_weixin_person));
        // Exactly one request must go out, carrying the share URL built from goods id 1 and the
        // goods title.
        assertEquals(1, shares.size());
        assertEquals("http://goods-portal.example/index.php/api/share/gold?id=1", ((WXWebpageObject) shares.get(0).message.mediaObject).webpageUrl);
        assertEquals("蓝牙降噪耳机", shares.get(0).message.title);
    }

    // L4
    @Test
    public void readsTheReviews() {
        login("1");
        // The comment link passes goods id 1 as goodsId. The reviews screen started from that
        // Intent must show the seeded 好评 review by 李四.
        click(detail(1).findViewById(R.id.tv_comment));
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("goodsId", 0));
        List<String> shown = texts(start(LookEvaluationActivity.class, intent));
        assertTrue(shown.contains("好评"));
        assertTrue(shown.contains("李四"));
        assertTrue(shown.contains("音质很好，降噪效果明显。"));
    }

    // L5: opened from the home page (type 3) it goes back to the shop tab.
    @Test
    public void returnsToTheShop() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        // NavigationActivity is started first so its ShopFragment exists after the back tap.
        // detail() would pass type 1, so the extras are set here by hand.
        CommodityDetailActivity a = start(CommodityDetailActivity.class, new Intent().putExtra("shop_id", 1).putExtra("type", 3));
        click(a.findViewById(R.id.linear1));
        assertTrue(a.isFinishing());
        // The shop fragment is looked up with its class name as the tag, and must be visible once
        // the detail screen finishes.
        assertEquals(View.VISIBLE, nav.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName()).getView().getVisibility());
    }

    // L6, L7, L9 and Q1 from L9: options, quantity 2, the variant price, paid with gold, the awaiting-shipment tab.
    @Test
    public void buysAGroupBuyWithGold() {
        login("1");
        CommodityDetailActivity a = detail(1);
        click(a.findViewById(R.id.tv_addShop));
        View pop = popup();
        // The picks go 礼盒版, then 标准版, then 礼盒版 again, so the later pick in a group replaces the
        // earlier one and reprices. The final 229.00 is above the 199.00 shown on the plain
        // detail.
        click(tag(pop, "白色"));
        click(tag(pop, "礼盒版"));
        click(tag(pop, "标准版"));
        click(tag(pop, "礼盒版"));
        assertEquals("229.00", ((TextView) pop.findViewById(R.id.tv_shopMoney)).getText().toString());
        // One tap on iv_add raises the quantity from 1 to 2, so the order total is 2 × 229.00 =
        // 458.00.
        click(pop.findViewById(R.id.iv_add));
        click(pop.findViewById(R.id.bt_confirm));
        GoldConfirmOrderActivity order = start(GoldConfirmOrderActivity.class, started());
        List<String> shown = texts(order);
        for (String s : new String[]{"张三", "广东省汕头市金平区金砂路100号", "白色,礼盒版", "￥229.00", "x2", "458.00"}) {
            assertTrue(s, shown.contains(s));
        }
        click(order.findViewById(R.id.tv_submitOrder));
        // showedToast checks that the payment toast was shown at some point, since the reward
        // toast follows it.
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals("奖励银币 20", toast());
        // User 1's gold and coin balances after paying 458.00 in gold and receiving the 20 named
        // in the reward toast.
        JsonObject user = row("users", "id", 1);
        assertEquals("19542.00", user.get("gold").getAsString());
        assertEquals(520, user.get("coin").getAsInt());
        // The new order is found by its total. numbers holds the quantity as a string, and status
        // 0 is the state whose footer OrderTest shows as awaiting shipment.
        JsonObject made = row("orders", "money", "458.00");
        assertEquals("2", made.get("numbers").getAsString());
        assertEquals(0, made.get("status").getAsInt());
        // User id 1 must now appear in the goods' group array; the check is a substring match on
        // the array's JSON text.
        assertTrue(row("goods", "id", 1).getAsJsonArray("group").toString().contains("1"));
        assertTrue(order.isFinishing());
        // Paying finishes the order screen and starts MyOrderActivity. Its list holds the x2 order
        // and the seeded 不锈钢保温杯 order but no 配送中 footer, which OrderTest ties to status 1.
        MyOrderActivity orders = start(MyOrderActivity.class, started());
        List<String> rows = texts(orders.findViewById(R.id.xRecycler));
        assertTrue(rows.contains("x2"));
        assertTrue(rows.contains("不锈钢保温杯"));
        assertFalse(rows.contains("配送中"));
    }

    // L8, R7: another address chosen from the address list.
    @Test
    public void choosesTheDeliveryAddress() {
        login("1");
        // A second address for user 1 is added so the list offers one besides the seeded 张三
        // address.
        server.insert("addresses", obj("user_id", 1, "name", "李雷", "phone", "13900000009", "prov", "广东省广州市天河区", "address", "天河路1号", "status", 0));
        GoldConfirmOrderActivity order = confirm(detail(2), "500ml");
        click(order.findViewById(R.id.rl_address));
        // The address row is opened for a result. Its shopType extra is checked, then the list is
        // started from that same Intent.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("shopType", 0));
        AddressManagementActivity list = start(AddressManagementActivity.class, pick);
        click(rowOf(list.findViewById(R.id.recycler), "李雷"));
        assertTrue(list.isFinishing());
        // The list's result code and Intent are delivered to the order screen with receiveResult,
        // using the original request, after which the consignee name reads 李雷.
        shadowOf(order).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("李雷", text(order, R.id.tv_userName));
        click(order.findViewById(R.id.tv_submitOrder));
        // The stored order carries the picked address in its address and prov fields.
        JsonObject made = row("orders", "username", "李雷");
        assertEquals("天河路1号", made.get("address").getAsString());
        assertEquals("广东省广州市天河区", made.get("prov").getAsString());
        assertEquals("79.00", made.get("money").getAsString());
    }

    // L6, L7, L9 refusals: options not all chosen, quantity below one, no consignee, gold short.
    @Test
    public void refusesIncompleteOrUnpaidOrders() {
        // User 2 has no address in the seeded data, which the empty-address view shows later.
        login("2");
        CommodityDetailActivity a = detail(1);
        click(a.findViewById(R.id.tv_addShop));
        View pop = popup();
        click(tag(pop, "黑色"));
        // With only 黑色 picked the confirm is refused, so each option group needs a pick. The minus
        // tap at quantity 1 is also refused and leaves 1.
        click(pop.findViewById(R.id.bt_confirm));
        assertEquals("请选择商品的属性", toast());
        click(pop.findViewById(R.id.iv_minus));
        assertEquals("商品个数不能小于1", toast());
        assertEquals("1", ((TextView) pop.findViewById(R.id.tv_shopNum)).getText().toString());
        click(tag(pop, "标准版"));
        click(pop.findViewById(R.id.bt_confirm));
        // Once both groups are picked the order screen opens, but with no address the submit is
        // refused before any payment.
        GoldConfirmOrderActivity order = start(GoldConfirmOrderActivity.class, started());
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_empty_address).getVisibility());
        click(order.findViewById(R.id.tv_submitOrder));
        assertEquals("请输入选择地址信息", toast());
        // The address and a gold balance of 100.00 are set before the second confirm, so the new
        // order screen loads both. The only refusal left is the balance, 100.00 against the 199.00
        // price.
        server.insert("addresses", obj("user_id", 2, "name", "李四", "phone", "13800000002", "prov", "广东省汕头市龙湖区", "address", "长平路1号", "status", 1));
        row("users", "id", 2).addProperty("gold", "100.00");
        order = confirm(a, "黑色", "标准版");
        click(order.findViewById(R.id.tv_submitOrder));
        assertEquals("金币余额不足", toast());
        // The balance is unchanged and the orders table still holds its three seeded rows, so a
        // refused payment creates no order.
        assertNotNull(row("users", "gold", "100.00"));
        assertEquals(3, server.rows("orders").size());
        assertFalse(order.isFinishing());
    }
}
