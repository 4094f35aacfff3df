/*
 * Covers exchanging silver goods, from the detail screen's dialog through the order screen to the
 * records the server writes. The order screen loads the user's default address, or takes one
 * chosen on the address screen. Confirming creates an exchange row and a coin ledger row, lowers
 * the user's coins, raises the goods' sales volume and shows the success dialog. If coins fall
 * short or there is no address, the server refuses and no rows change.
 */
package com.lc.sth.shantouhui.silver;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AddressManagementActivity;
import com.lc.sth.shantouhui.activity.ConversionOrderActivity;
import com.lc.sth.shantouhui.activity.ExchangeRecordActivity;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.dialog.ConversionSucceedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4 start an exchange, M5 choose its address, M6 confirm it; the server refusing short coins, no address. */
public class ExchangeTest extends SilverCase {

    /**
     * Starts the order screen for the goods id, passed as a string extra.
     */
    private ConversionOrderActivity order(String id) {
        return start(ConversionOrderActivity.class, new Intent().putExtra("silver_id", id));
    }

    /**
     * Reads the displayed text of a view on the order screen.
     */
    private static String text(ConversionOrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void m4StartsAnExchangeWithTheDefaultAddress() {
        login("1");
        SilverDetailActivity detail = start(SilverDetailActivity.class, new Intent().putExtra("silver_id", "2"));
        click(detail.findViewById(R.id.text_exchange));
        // The exchange button opens a confirmation dialog with the goods title and its 150-coin
        // price.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("兑换确认", "养生枸杞礼盒", "使用150积分兑换", "取消", "兑换"), texts(dialog));
        // Choosing exchange closes the dialog and records the intent for the order screen.
        click(dialog.findViewById(R.id.exchange));
        assertFalse(dialog.isShowing());
        ConversionOrderActivity order = start(ConversionOrderActivity.class, started());
        assertEquals(Arrays.asList("返回", "确认订单", "张三", "13800000001", "广东省汕头市金平区金砂路100号",
                "养生枸杞礼盒", "属性：", "500g", "银币：", "150", "确认兑换"), texts(order));
    }

    @Test
    public void m5ChoosesAnotherAddress() {
        login("1");
        // The added address has status 0, so the order screen still loads the default address
        // first.
        server.insert("addresses", json("{user_id:1,name:'王五',phone:'13900000003',prov:'广东省汕头市龙湖区',address:'长平路8号',status:0}"));
        ConversionOrderActivity order = order("1");
        click(order.findViewById(R.id.rl_address));
        Intent pick = started();
        // The address screen opens with shopType 2.
        assertEquals(2, pick.getIntExtra("shopType", 0));
        AddressManagementActivity list = start(AddressManagementActivity.class, pick);
        click(rowOf(list.findViewById(R.id.recycler), "王五"));
        assertTrue(list.isFinishing());
        ShadowActivity result = shadowOf(list);
        // Robolectric does not deliver activity results on its own. Passing the picker's result
        // code and intent back with the original intent gives the chosen address to the order
        // screen.
        shadowOf(order).receiveResult(pick, result.getResultCode(), result.getResultIntent());
        assertEquals("王五", text(order, R.id.consignee));
        assertEquals("13900000003", text(order, R.id.consignee_phone));
        assertEquals("长平路8号", text(order, R.id.consignee_address));
        click(order.findViewById(R.id.bt_recommend));
        // The new exchange gets id 3 after the two stored rows, and it carries the chosen address.
        JsonObject record = row("exchanges", "id", 3);
        assertEquals("王五", record.get("name").getAsString());
        assertEquals("广东省汕头市龙湖区", record.get("prov").getAsString());
        assertEquals("长平路8号", record.get("address").getAsString());
    }

    @Test
    public void m6ConfirmsTheExchangeAndOpensTheRecords() {
        login("1");
        ConversionOrderActivity order = order("1");
        click(order.findViewById(R.id.bt_recommend));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConversionSucceedDialog);
        assertEquals(Arrays.asList("兑换成功", "查看兑换记录", "确定"), texts(dialog));
        // Goods 1 costs 300, so user 1's 500 coins drop to 200. Ledger row 4 records the 300 under
        // task 9, and the goods' sales volume becomes 19.
        assertEquals(200, row("users", "id", 1).get("coin").getAsInt());
        JsonObject record = row("exchanges", "id", 3);
        assertEquals(1, record.get("goods_id").getAsInt());
        assertEquals(0, record.get("status").getAsInt());
        assertEquals("张三", record.get("name").getAsString());
        assertEquals("广东省汕头市金平区金砂路100号", record.get("address").getAsString());
        JsonObject spent = row("coin_ledger", "id", 4);
        assertEquals(9, spent.get("task_id").getAsInt());
        assertEquals("300", spent.get("coin").getAsString());
        assertEquals(19, row("silver_goods", "id", 1).get("sales_volume").getAsInt());
        // The dialog's record button opens the exchange records and finishes the order screen.
        click(dialog.findViewById(R.id.tv2));
        assertEquals(ExchangeRecordActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(order.isFinishing());
    }

    @Test
    public void serverRefusesWhenTheCoinsRanShort() {
        login("1");
        ConversionOrderActivity order = order("1");
        // The stored balance is lowered to 100 after the order screen has loaded. Only the
        // server's check at confirm time can then refuse the 300-coin exchange.
        row("users", "id", 1).addProperty("coin", 100);
        click(order.findViewById(R.id.bt_recommend));
        assertEquals("银币不足", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConversionSucceedDialog);
        // No exchange row is added and the balance stays at 100.
        assertEquals(2, server.rows("exchanges").size());
        assertEquals(100, row("users", "id", 1).get("coin").getAsInt());
    }

    @Test
    public void asksForAnAddressFirst() {
        login("2");
        // User 2 is given enough coins, so the missing address is the only reason to refuse.
        row("users", "id", 2).addProperty("coin", 500);
        ConversionOrderActivity order = order("2");
        // With no address, the address block is hidden and the empty-address prompt shows instead.
        assertEquals(View.GONE, order.findViewById(R.id.rl_address).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_empty_address).getVisibility());
        click(order.findViewById(R.id.bt_recommend));
        assertEquals("请添加收货地址", toast());
        assertEquals(2, server.rows("exchanges").size());
        assertEquals(500, row("users", "id", 2).get("coin").getAsInt());
    }
}
