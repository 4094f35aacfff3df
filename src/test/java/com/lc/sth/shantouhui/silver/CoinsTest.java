/*
 * Covers silver coins: the balance and earning history on the my-silver screen, the exchange
 * records split into an in-progress tab and a completed tab, and confirming receipt. A click only
 * records the intent it would launch, so each next screen is started by hand from started(). Texts
 * are compared as whole lists in screen order.
 */
package com.lc.sth.shantouhui.silver;

import android.content.Intent;
import android.view.View;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.ExchangeRecordActivity;
import com.lc.sth.shantouhui.activity.MySilverActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** O1 my coins and their records, O2 my exchange records in two tabs, O3 confirming receipt moves a record to completed. */
public class CoinsTest extends SilverCase {

    /**
     * Reads every text in the fragment container, which holds whichever record tab is showing.
     */
    private List<String> tab(ExchangeRecordActivity records) {
        return texts(records.findViewById(R.id.fragment));
    }

    @Test
    public void o1ShowsTheBalanceAndHowItWasEarned() {
        login("1");
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_my));
        click(nav.findViewById(R.id.ll_my_silver));
        // Starts the screen from the intent that the silver entry's click recorded.
        MySilverActivity silver = start(MySilverActivity.class, started());
        // Spending shows a minus sign and earnings a plus sign, each row followed by its formatted
        // date and kind.
        assertEquals(Arrays.asList("返回", "我的银币", "银币兑换记录", "银币余额：", "500",
                "兑换产品", date(1718400000), "-150", "消费",
                "观看完整视频", date(1718100000), "+10", "观看视频获得",
                "好友装机", date(1717300000), "+50", "装机获得"), texts(silver));
    }

    @Test
    public void o2ShowsTheRecordsByStage() {
        login("1");
        MySilverActivity silver = start(MySilverActivity.class);
        click(silver.findViewById(R.id.tv_right));
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class, started());
        // The in-progress tab shortens the long title to four characters plus "..." and offers the
        // confirm-receipt button.
        assertEquals(Arrays.asList("养生枸杞...", date(1718400000), "1", "确认收货"), tab(records));
        click(records.findViewById(R.id.tv_complete));
        assertEquals(Arrays.asList("精美陶瓷茶具", date(1717600000), "1"), tab(records));
        click(rowOf(records.findViewById(R.id.fragment), "精美陶瓷茶具"));
        Intent detail = started();
        assertEquals(SilverDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The completed row opens goods detail with the record's silver_id as a string.
        assertEquals("1", detail.getStringExtra("silver_id"));
    }

    // O2 rule: both tabs made offline load their records when shown again with the network back.
    @Test
    public void o2LoadsTheRecordsOnceTheNetworkIsBack() {
        offline();
        login("1");
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class);
        // The completed tab shown while offline gets the network error toast. Both tabs must load
        // once they are shown again with the network back.
        click(records.findViewById(R.id.tv_complete));
        assertEquals("当前网络异常", toast());
        backOnline();
        click(records.findViewById(R.id.tv_conduct));
        assertEquals(Arrays.asList("养生枸杞...", date(1718400000), "1", "确认收货"), tab(records));
        click(records.findViewById(R.id.tv_complete));
        assertEquals(Arrays.asList("精美陶瓷茶具", date(1717600000), "1"), tab(records));
    }

    @Test
    public void o3ConfirmingReceiptMovesTheRecordToCompleted() {
        login("1");
        // A new record with status 0 shows "已提交" rather than a confirm button, and it is listed
        // above the older record.
        server.insert("exchanges", json("{user_id:1,goods_id:3,silver_goods_title:'收纳盒',num:'1',status:0,create_time:1718500000}"));
        ExchangeRecordActivity records = start(ExchangeRecordActivity.class);
        assertEquals(Arrays.asList("收纳盒", date(1718500000), "1", "已提交", "养生枸杞...", date(1718400000), "1", "确认收货"), tab(records));
        View confirm = rowOf(records.findViewById(R.id.fragment), "养生枸杞...").findViewById(R.id.exchange_confirm);
        click(confirm);
        assertEquals("确认收货成功", toast());
        // Confirming sets the record's status to 2 and changes update_time so it no longer equals
        // 1718450000.
        assertEquals(2, row("exchanges", "id", 1).get("status").getAsInt());
        assertNotEquals(1718450000, row("exchanges", "id", 1).get("update_time").getAsLong());
        // The confirmed record leaves the in-progress tab, and the completed tab lists it with its
        // full title.
        assertEquals(Arrays.asList("收纳盒", date(1718500000), "1", "已提交"), tab(records));
        click(records.findViewById(R.id.tv_complete));
        List<String> completed = tab(records);
        assertTrue(completed.contains("养生枸杞礼盒"));
        assertTrue(completed.contains("精美陶瓷茶具"));
    }
}
