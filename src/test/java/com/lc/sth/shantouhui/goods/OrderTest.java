/*
 * Tests user 1's list of gold goods orders. Seeded orders include order 2 at status 1 and order 3
 * at status 2, and tests add more with order() before open() shows the list. The orders field
 * holds the list screen of the current test, so open() or an explicit start must run before
 * list(). Each check covers both sides: texts in the rows and the server rows after a tap.
 */
package com.lc.sth.shantouhui.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AlterAddressActivity;
import com.lc.sth.shantouhui.activity.EvaluationActivity;
import com.lc.sth.shantouhui.activity.GoldEvaluationActivity;
import com.lc.sth.shantouhui.activity.LookCommentActivity;
import com.lc.sth.shantouhui.activity.MyOrderActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.OrderDetailsActivity;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q1–Q5: my gold goods orders by status, receipt, delete, details and a review with a picture. */
public class OrderTest extends GoodsCase {

    private MyOrderActivity orders;

    /**
     * Inserts an order of user 1 for goods 2: 59.00 plus 10.00 freight gives 69.00. create_time
     * drops by one per id, so id 4 gets 1717999996 and id 6 gets 1717999994.
     */
    private void order(int id, int status, String title) {
        server.insert("orders", obj("id", id, "user_id", 1, "goods_id", 2, "goods_title", title, "goods_price", "59.00",
                "goods_picurl", "uploads/goods/2.png", "numbers", "1", "attr", "500ml", "freight", "10.00", "money", "69.00",
                "username", "张三", "phone", "13800000001", "prov", "广东省汕头市金平区", "address", "金砂路100号", "status", status,
                "create_time", 1718000000 - id));
    }

    private View list() {
        return orders.findViewById(R.id.xRecycler);
    }

    private void open() {
        login("1");
        orders = start(MyOrderActivity.class);
    }

    // Q1: from the My tab; each tab asks for its statuses, "待付款" reloads the current tab.
    @Test
    public void listsOrdersByStatus() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_my));
        click(nav.findViewById(R.id.shop_order));
        orders = start(MyOrderActivity.class, started());
        // The all tab is checked by counting texts that start with the price sign; the three
        // seeded rows give 3.
        assertEquals(3, texts(list()).stream().filter(s -> s.startsWith("￥")).count());
        click(orders.findViewById(R.id.rl_wait_goods));
        // Each status tab shows only its own rows. The status-0 row's texts are title, attribute,
        // price, count and footer, in that order.
        assertEquals(Arrays.asList("不锈钢保温杯", "350ml", "￥59.00", "x1", "买家已付款,待卖家发货"), texts(list()));
        click(orders.findViewById(R.id.rl_wait_goods_receipt));
        assertTrue(texts(list()).contains("黑色,标准版"));
        assertFalse(texts(list()).contains("白色,礼盒版"));
        click(orders.findViewById(R.id.rl_wait_evaluate));
        assertEquals(Arrays.asList("蓝牙降噪耳机", "白色,礼盒版", "￥229.00", "x1", "评价"), texts(list()));
        // Tapping the pending-payment tab reloads the current tab, so the list still equals the
        // status-2 one.
        click(orders.findViewById(R.id.rl_wait_pay));
        assertEquals(Arrays.asList("蓝牙降噪耳机", "白色,礼盒版", "￥229.00", "x1", "评价"), texts(list()));
    }

    // The footer of each order status (0 paid … 5 refunded).
    @Test
    public void showsTheFooterOfEachStatus() {
        order(4, 3, "已评价商品");
        order(5, 4, "拼团失败商品");
        order(6, 5, "已退款商品");
        open();
        // footers is indexed by status 0 to 5. Each entry starts with a text unique to its row,
        // followed by the texts expected after that row's first four: title, attribute, price and
        // count.
        String[][] footers = {{"350ml", "买家已付款,待卖家发货"}, {"黑色,标准版", "配送中", "确认收货"}, {"白色,礼盒版", "评价"},
                {"已评价商品", "删除订单"}, {"拼团失败商品", "拼团失败"}, {"已退款商品", "已退款", "删除订单"}};
        for (String[] f : footers) {
            List<String> row = texts(rowOf(list(), f[0]));
            assertEquals(f[0], Arrays.asList(f).subList(1, f.length), row.subList(4, row.size()));
        }
        // Status 3 deletes through bt_delete, while status 5 shows its delete on the
        // bt_goods_receipt button, as deletesOrders relies on.
        assertEquals(View.VISIBLE, rowOf(list(), "已评价商品").findViewById(R.id.bt_delete).getVisibility());
        assertEquals(View.VISIBLE, rowOf(list(), "已退款商品").findViewById(R.id.bt_goods_receipt).getVisibility());
    }

    // Q2, and the refusal of an order that is no longer on its way.
    @Test
    public void confirmsReceipt() {
        order(4, 1, "保温杯");
        open();
        click(orders.findViewById(R.id.rl_wait_goods_receipt));
        // The server row goes back to status 0 after the list has loaded it, so the screen still
        // offers receipt but the server refuses it.
        row("orders", "id", 4).addProperty("status", 0);
        click(rowOf(list(), "保温杯").findViewById(R.id.bt_goods_receipt));
        assertEquals("确认收货失败", toast());
        // Order 2, the seeded status-1 order, is accepted, moves to status 2 and leaves the
        // receipt tab.
        click(rowOf(list(), "黑色,标准版").findViewById(R.id.bt_goods_receipt));
        assertEquals("确认收货成功", toast());
        assertEquals(2, row("orders", "id", 2).get("status").getAsInt());
        assertFalse(texts(list()).contains("黑色,标准版"));
    }

    // Q3: a reviewed order and a refunded one.
    @Test
    public void deletesOrders() {
        order(4, 3, "已评价商品");
        order(5, 5, "已退款商品");
        open();
        click(rowOf(list(), "已评价商品").findViewById(R.id.bt_delete));
        assertEquals("删除订单成功", toast());
        // The refunded order is deleted through its bt_goods_receipt button, not bt_delete.
        click(rowOf(list(), "已退款商品").findViewById(R.id.bt_goods_receipt));
        assertEquals("删除订单成功", toast());
        assertNull(row("orders", "id", 4));
        assertNull(row("orders", "id", 5));
        assertFalse(texts(list()).contains("已退款"));
    }

    // Q4
    @Test
    public void showsOrderDetails() {
        open();
        click(rowOf(list(), "黑色,标准版"));
        Intent intent = started();
        // The goods_id extra carries 2, the same value shown as the order number, while the goods
        // shown is 蓝牙降噪耳机.
        assertEquals(2, intent.getIntExtra("goods_id", 0));
        OrderDetailsActivity details = start(OrderDetailsActivity.class, intent);
        List<String> shown = texts(details);
        for (String s : new String[]{"张三", "13800000001", "金砂路100号", "蓝牙降噪耳机", "黑色,标准版", "x 1", "￥0.00", "￥199.00", "金币支付"}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_orderNum)).getText().toString());
    }

    // Q5: rating, text and a picture from the album; no rating is refused; the review is stored and the order reviewed.
    @Test
    public void reviewsAReceivedOrder() {
        open();
        click(rowOf(list(), "白色,礼盒版").findViewById(R.id.bt_evaluation));
        GoldEvaluationActivity a = start(GoldEvaluationActivity.class, started());
        assertTrue(texts(a).contains("白色,礼盒版"));
        // A gallery activity is registered for the image-pick Intent so the add-picture tap finds
        // a handler. The picture's content is registered as three bytes the screen can read, and
        // the pick result is delivered by hand.
        Intent album = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery.example";
        gallery.activityInfo.name = "Gallery";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(album, gallery);
        click(a.findViewById(R.id.tv_add_pic));
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        ((TextView) a.findViewById(R.id.et_content)).setText("包装很好");
        // With text and a picture but no rating, the submit is refused.
        click(a.findViewById(R.id.bt_submit));
        assertEquals("请选择评价等级", toast());
        click(tag(a.findViewById(R.id.tf_evaluation), "中评"));
        click(a.findViewById(R.id.bt_submit));
        assertEquals("评价成功", toast());
        assertTrue(a.isFinishing());
        JsonObject review = row("reviews", "content", "包装很好");
        // The 中评 rating is stored as status 2 with one picture. Order 3 moves to status 3, and
        // goods 1's comment count goes from the 1 shown in GoodsTest to 2.
        assertEquals(2, review.get("status").getAsInt());
        assertEquals(1, review.getAsJsonArray("picarr").size());
        assertEquals(3, row("orders", "id", 3).get("status").getAsInt());
        assertEquals(2, row("goods", "id", 1).get("comment").getAsInt());
    }

    // Screens nothing starts still open.
    @Test
    public void opensTheUnreachedScreens() {
        // These screens are started directly; the last one passes as long as starting it does not
        // throw.
        assertTrue(texts(start(EvaluationActivity.class)).contains("查看评价"));
        assertTrue(texts(start(LookCommentActivity.class)).contains("查看评论"));
        start(AlterAddressActivity.class);
    }
}
