/*
 * Drives the gold-wallet screens against a local test server and checks each screen against the
 * server's tables (users, recharges, withdrawals, gold_ledger). Each test starts logged in as user
 * 1. Private helpers reach the gold screen and pay centre from the My tab, press pay and wait for
 * any thread named "alipay", post a payment notification straight to the server, and read a
 * table's newest row. A typical test acts on a screen, lets pending work settle, then compares the
 * rows the server stored with what the screens show.
 */
package com.lc.sth.shantouhui.mine;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.BillsActivity;
import com.lc.sth.shantouhui.activity.CommissionActivity;
import com.lc.sth.shantouhui.activity.MyGoldActivity;
import com.lc.sth.shantouhui.activity.MyGoldTxActivity;
import com.lc.sth.shantouhui.activity.PayCentreActivity;
import com.lc.sth.shantouhui.activity.PayRecordActivity;
import com.lc.sth.shantouhui.activity.PayToBankActivity;
import com.lc.sth.shantouhui.activity.PresentRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** N1–N9: the gold wallet, top-up through Alipay, withdrawals of gold and commission, records, bill, commission. */
public class WalletTest extends MineCase {

    /**
     * Every assertion on row("users", "id", 1) relies on this login, since the balances read are
     * those of the user logged in here.
     */
    @Before
    public void loginFirstUser() {
        login("1");
    }

    /**
     * Navigates afresh on every call, so a second call after a server change shows the new
     * balance, as the N2 test does after the notification.
     */
    private MyGoldActivity myGold() {
        fromMyTab(R.id.ll_my_gold);
        return follow(MyGoldActivity.class);
    }

    /**
     * Builds on myGold(), so each call walks My tab, gold screen, then the top-up row.
     */
    private PayCentreActivity payCentre() {
        click(myGold().findViewById(R.id.rl_goldCz));
        return follow(PayCentreActivity.class);
    }

    /** Taps pay and waits for the Alipay stand-in's answer to reach the screen. */
    private static void pay(PayCentreActivity a) throws InterruptedException {
        click(a.findViewById(R.id.bt_pay));
        // Joins every live thread named "alipay" for up to five seconds each, so the payment
        // result has been handed back before settle() runs what it queued; with no such thread the
        // loop does nothing.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("alipay")) {
                t.join(5000);
            }
        }
        settle();
    }

    /**
     * Calls performItemClick with a null view and the position as the item id, which runs the
     * grid's item listener as a real tap would.
     */
    private static void tile(PayCentreActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gv_payCentre);
        grid.performItemClick(null, position, position);
    }

    /**
     * setDoOutput makes the request a POST whose form body carries only out_trade_no.
     * Proxy.NO_PROXY keeps it on the loopback server. If the status is an HTTP error,
     * getInputStream throws and the test fails rather than returning a body.
     */
    private String notifyPaid(String ref) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php/api/Alipay/notifyurl")
                .openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("out_trade_no=" + ref).getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the row added last; on an empty table rows.get(-1) throws IndexOutOfBoundsException.
     */
    private JsonObject lastRow(String table) {
        List<JsonObject> rows = server.rows(table);
        return rows.get(rows.size() - 1);
    }

    // N1
    @Test
    public void showsTheGoldBalance() {
        // 20000.00 is user 1's seeded gold, the starting point for the arithmetic in later tests.
        assertEquals("20000.00", text(myGold(), R.id.tv_money));
    }

    // N2: Alipay answers paid and Alipay's server notifies; the balance, bill and records grow.
    @Test
    public void topUpCreditsGoldAfterThePaymentNotification() throws Exception {
        PayCentreActivity a = payCentre();
        tile(a, 0);
        tile(a, 4);
        // Tiles 0 and 4 are tapped in that order and the amount field then reads 6000, which
        // becomes the order's money.
        assertEquals("6000", text(a, R.id.et_money));
        PayTask.markNextPaidForTest();
        pay(a);
        JsonObject order = lastRow("recharges");
        assertEquals("6000.00", order.get("money").getAsString());
        // The order is marked status 1 while the user's gold is still 20000.00, so the client's
        // paid answer alone credits nothing.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("20000.00", row("users", "id", 1).get("gold").getAsString());
        assertTrue(notifyPaid(order.get("ref").getAsString()).contains("\"code\":200"));
        // Only after the notification does gold become 26000.00, that is 20000.00 plus the 6000.00
        // top-up, and the newest gold_ledger row records the same balance.
        assertEquals("26000.00", row("users", "id", 1).get("gold").getAsString());
        assertEquals("26000.00", lastRow("gold_ledger").get("balance").getAsString());
        assertEquals("26000.00", text(myGold(), R.id.tv_money));
        // a is still the pay centre opened at the start, so its header button leads to the top-up
        // records, which now list 6000.00.
        click(a.findViewById(R.id.tv_right));
        assertTrue(texts(follow(PayRecordActivity.class)).contains("6000.00"));
    }

    // N2 rules: unpaid stays unpaid; WeChat only creates the order.
    @Test
    public void unpaidTopUpLeavesTheBalance() throws Exception {
        PayCentreActivity a = payCentre();
        type(a, R.id.et_money, "8000");
        // No paid answer is set up here, so this first order is stored with paid 0.
        pay(a);
        assertEquals(0, lastRow("recharges").get("paid").getAsInt());
        // Choosing the WeChat option and paying again creates an order with status 2.
        click(a.findViewById(R.id.rl_selectW));
        pay(a);
        assertEquals(2, lastRow("recharges").get("status").getAsInt());
        // Three rows are the one seeded order plus the two just created; the refusal test below
        // shows one row when nothing is created.
        assertEquals(3, server.rows("recharges").size());
        assertEquals("20000.00", row("users", "id", 1).get("gold").getAsString());
        click(a.findViewById(R.id.tv_right));
        PayRecordActivity records = follow(PayRecordActivity.class);
        // The unpaid 8000 order does not appear among the records.
        assertFalse(texts(records).contains("8000.00"));
    }

    // N2 rule: the 5000 minimum, on the keyboard action and on pay.
    @Test
    public void topUpBelowTheMinimumIsRefused() throws Exception {
        PayCentreActivity a = payCentre();
        EditText money = (EditText) a.findViewById(R.id.et_money);
        money.setText("3000");
        // The keyboard's done action raises 3000 to the 5000 minimum in the field as well as
        // showing the toast.
        money.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("最小金额为5000元", toast());
        assertEquals("5000", money.getText().toString());
        // Both an empty field and 4999 are refused when pay is pressed, with a different message
        // from the keyboard check.
        for (String amount : new String[]{"", "4999"}) {
            money.setText(amount);
            pay(a);
            assertEquals("金币最低充值不能少于5000", toast());
        }
        // Only the seeded order remains, so neither refused attempt reached the server.
        assertEquals(1, server.rows("recharges").size());
    }

    // N3
    @Test
    public void showsTopUpRecords() {
        PayCentreActivity a = payCentre();
        click(a.findViewById(R.id.tv_right));
        PayRecordActivity records = follow(PayRecordActivity.class);
        List<String> shown = texts(records);
        assertEquals("20000.00", text(records, R.id.gold_money));
        // 20597.00 is an amount from the seeded top-up records.
        assertTrue(shown.contains("20597.00"));
        assertTrue(shown.contains("支付宝"));
    }

    // N4, N5: withdraw gold to the prefilled bank card.
    @Test
    public void withdrawsGold() {
        click(myGold().findViewById(R.id.rl_goldTx));
        MyGoldTxActivity tx = follow(MyGoldTxActivity.class);
        click(tx.findViewById(R.id.bt_withdraw));
        PayToBankActivity bank = follow(PayToBankActivity.class);
        // The bank form opens already filled from user 1's earlier withdrawal, so only the amount
        // is typed.
        assertEquals("6222021200123456787", text(bank, R.id.bank_number));
        assertEquals("张三", text(bank, R.id.card_holder_name));
        type(bank, R.id.present_money, "1000.50");
        click(bank.findViewById(R.id.bt_recommend));
        assertEquals("提现申请已提交", toast());
        assertTrue(bank.isFinishing());
        JsonObject w = lastRow("withdrawals");
        assertEquals("1000.50", w.get("money").getAsString());
        // The withdrawal's bank_accounts column holds the branch entered on the form.
        assertEquals("汕头分行", w.get("bank_accounts").getAsString());
        assertEquals(1, w.get("state").getAsInt());
        // Gold drops at submission: 20000.00 minus 1000.50 gives 18999.50. A gold withdrawal is
        // stored with state 1, a commission one with state 2.
        assertEquals("18999.50", row("users", "id", 1).get("gold").getAsString());
    }

    // N4 rule: nothing to withdraw.
    @Test
    public void emptyBalanceCannotBeWithdrawn() {
        // The stored row is changed before the screen is started directly, so the screen loads a
        // zero balance.
        row("users", "id", 1).addProperty("gold", "0.00");
        click(start(MyGoldActivity.class).findViewById(R.id.rl_goldTx));
        MyGoldTxActivity tx = follow(MyGoldTxActivity.class);
        click(tx.findViewById(R.id.bt_withdraw));
        assertEquals("当前余额不足", toast());
        assertNull(started());
    }

    // N4 rule: offline no balance arrives, and a tap waits for it.
    @Test
    public void withdrawWaitsForTheBalance() {
        // With the server stopped before the screen starts, no balance ever loads and the tap
        // starts no screen.
        server.stop();
        MyGoldTxActivity tx = start(MyGoldTxActivity.class);
        click(tx.findViewById(R.id.bt_withdraw));
        assertNull(started());
    }

    // N5 rules: the form's checks before sending, in order.
    @Test
    public void withdrawalFormChecks() {
        // These extras give the form 500.00 available and withdrawal type 1, as the gold screen
        // would pass them.
        Intent intent = new Intent().putExtra("gold_money", "500.00").putExtra("withdrawals_type", "1");
        // Emptying the table leaves nothing to prefill, so every field starts blank.
        server.rows("withdrawals").clear();
        PayToBankActivity a = start(PayToBankActivity.class, intent);
        // No earlier withdrawal to prefill from; the request library logs under the app's name what a callback throws.
        assertTrue(ShadowLog.getLogsForTag("sth").isEmpty());
        // Each step fills one more field and expects the message of the first check still failing.
        // The order is: bank, account number, its format (the first number is refused and the
        // second accepted), branch, holder name (a Latin name is refused), amount empty, amount
        // zero, and 500.01 above the 500.00 available.
        String[][] steps = {
                {"", "", "", "", "", "银行不能为空"},
                {"工商银行", "", "", "", "", "银行账号不能为空"},
                {"工商银行", "6222021200123456780", "", "", "", "银行账号格式不正确"},
                {"工商银行", "6222021200123456787", "", "", "", "开户行不能为空"},
                {"工商银行", "6222021200123456787", "汕头分行", "", "", "持卡人姓名不能为空"},
                {"工商银行", "6222021200123456787", "汕头分行", "Tom", "", "持卡人姓名有误"},
                {"工商银行", "6222021200123456787", "汕头分行", "张三", "", "提现金额不能为空"},
                {"工商银行", "6222021200123456787", "汕头分行", "张三", "0", "提现金额必须大于0"},
                {"工商银行", "6222021200123456787", "汕头分行", "张三", "500.01", "提现金额不得大于可提现金额"}};
        int[] ids = {R.id.bank_name, R.id.bank_number, R.id.where_bank, R.id.card_holder_name, R.id.present_money};
        for (String[] step : steps) {
            for (int i = 0; i < ids.length; i++) {
                type(a, ids[i], step[i]);
            }
            click(a.findViewById(R.id.bt_recommend));
            assertEquals(step[5], toast());
        }
        // The amount field refuses a third decimal place and ends up empty.
        type(a, R.id.present_money, "12.345");
        assertEquals("", text(a, R.id.present_money));
        assertTrue(server.rows("withdrawals").isEmpty());
        assertFalse(a.isFinishing());
    }

    // N5 rule: the server refuses more than the balance it holds.
    @Test
    public void serverRefusesMoreThanTheBalance() {
        // The screen believes 20000.00 is available, then the stored balance is cut to 300.00, so
        // 500 passes the form's check and only the server refuses it.
        Intent intent = new Intent().putExtra("gold_money", "20000.00").putExtra("withdrawals_type", "1");
        PayToBankActivity a = start(PayToBankActivity.class, intent);
        row("users", "id", 1).addProperty("gold", "300.00");
        type(a, R.id.present_money, "500");
        click(a.findViewById(R.id.bt_recommend));
        assertEquals("提现金额不得大于可提现金额", toast());
        assertFalse(a.isFinishing());
        // The two seeded withdrawals are unchanged and gold stays 300.00, so the refused request
        // stored and deducted nothing.
        assertEquals(2, server.rows("withdrawals").size());
        assertEquals("300.00", row("users", "id", 1).get("gold").getAsString());
    }

    // N6: gold withdrawals from the withdrawal screen, commission ones from the commission screen.
    @Test
    public void showsWithdrawalRecordsOfEachKind() {
        click(myGold().findViewById(R.id.rl_goldTx));
        MyGoldTxActivity tx = follow(MyGoldTxActivity.class);
        click(tx.findViewById(R.id.tv_right));
        // The gold records list holds the 100.00 gold withdrawal and not the 50.00 commission one.
        // The commission screen's list below shows the reverse.
        List<String> gold = texts(follow(PresentRecordActivity.class).findViewById(R.id.recycler));
        assertTrue(gold.contains("100.00"));
        assertTrue(gold.contains("提现成功"));
        assertFalse(gold.contains("50.00"));
        CommissionActivity c = start(CommissionActivity.class);
        click(c.findViewById(R.id.tv_right));
        List<String> commission = texts(follow(PresentRecordActivity.class).findViewById(R.id.recycler));
        assertTrue(commission.contains("50.00"));
        assertTrue(commission.contains("提现中"));
        assertFalse(commission.contains("100.00"));
    }

    // N7
    @Test
    public void showsTheGoldBill() {
        click(myGold().findViewById(R.id.rl_goldZd));
        BillsActivity bills = follow(BillsActivity.class);
        assertEquals("20000.00", text(bills, R.id.gold_text));
        List<String> shown = texts(bills.findViewById(R.id.recycler));
        // The bill lists credits with a plus sign and debits with a minus sign.
        assertTrue(shown.contains("+20597.00"));
        assertTrue(shown.contains("-100.00"));
        assertTrue(shown.contains("消费"));
    }

    // N7: after the last page, coming back to the bill loads more again.
    @Test
    public void billLoadsMoreAgainAfterComingBack() {
        for (int i = 0; i < 10; i++) {
            // Ten copies of the first ledger row are added without an id, giving the list enough
            // entries to need more than one page.
            JsonObject g = server.rows("gold_ledger").get(0).deepCopy();
            g.remove("id");
            server.insert("gold_ledger", g);
        }
        ActivityController<BillsActivity> bills = Robolectric.buildActivity(BillsActivity.class).setup();
        settle();
        XRecyclerView list = (XRecyclerView) bills.get().findViewById(R.id.recycler);
        // Two scrolls to the bottom load further pages until the adapter holds 15 items.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 100000);
            settle();
        }
        assertEquals(15, list.getAdapter().getItemCount());
        bills.pause().resume();
        settle();
        // Pausing and resuming reloads the bill from its first page of 10 items. Scrolling up and
        // back down must then load more again, reaching 15 as before.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(15, list.getAdapter().getItemCount());
    }

    // N8, N9: the commission and its withdrawal.
    @Test
    public void showsAndWithdrawsCommission() {
        click(myGold().findViewById(R.id.rl_commission));
        CommissionActivity c = follow(CommissionActivity.class);
        assertEquals("150.00", text(c, R.id.gold_text));
        List<String> shown = texts(c.findViewById(R.id.recycler));
        assertTrue(shown.contains("李四参与拼团"));
        assertTrue(shown.contains("+190.00"));
        click(c.findViewById(R.id.btn_pay_out));
        // The commission screen's pay-out tap does not start the next screen here; the pending
        // intent is checked and then started by hand with the same extras.
        Intent intent = started();
        assertEquals("150.00", intent.getStringExtra("gold_money"));
        PayToBankActivity bank = start(PayToBankActivity.class, intent);
        type(bank, R.id.present_money, "150");
        click(bank.findViewById(R.id.bt_recommend));
        assertEquals("提现申请已提交", toast());
        assertEquals(2, lastRow("withdrawals").get("state").getAsInt());
        // A commission withdrawal empties the rebate column, 150.00 minus 150 leaving 0.00, and
        // leaves gold at 20000.00.
        assertEquals("0.00", row("users", "id", 1).get("rebate").getAsString());
        assertEquals("20000.00", row("users", "id", 1).get("gold").getAsString());
        assertEquals("0.00", text(start(CommissionActivity.class), R.id.gold_text));
    }

    // N9 rule: no commission to withdraw.
    @Test
    public void emptyCommissionCannotBeWithdrawn() {
        // With rebate at zero, the pay-out tap shows the low-balance toast and starts no screen.
        row("users", "id", 1).addProperty("rebate", "0.00");
        CommissionActivity c = start(CommissionActivity.class);
        click(c.findViewById(R.id.btn_pay_out));
        assertEquals("当前余额不足", toast());
        assertNull(started());
    }
}
