// Part of the stand-in API server for tests and the start: gold balance, recharges (paid only through Alipay/notifyurl), withdrawals, bills, commission.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.*;

final class WalletApi {

    static void register(StandInServer s) {
        s.on("User/myGold", r -> {
            JsonObject u = r.userOrNull();
            return ok(u == null ? "请先登录" : "获取成功", obj("gold", money(dbl(u, "gold")), "rebate", money(dbl(u, "rebate"))));
        });
        s.on("Gold/recharge", r -> {
            JsonObject u = r.user();
            if (r.d("money") <= 0) throw no("请输入充值金额");
            int method = r.i("status") == 0 ? 2 : r.i("status") == 2 ? 3 : 1;
            String ref = "CZ" + now() + String.format("%04d", s.rows("recharges").size() + 1);
            s.insert("recharges", obj("user_id", num(u, "id"), "ref", ref, "money", money(r.d("money")), "status", method, "paid", 0, "create_time", now()));
            return ok("订单已生成", json(ref));
        });
        s.on("Alipay/notifyurl", r -> {
            JsonObject c = s.rows("recharges").stream().filter(x -> str(x, "ref").equals(r.s("out_trade_no"))).findFirst().orElse(null);
            if (c == null) throw no("充值订单不存在");
            if (is(c, "paid", 1)) throw no("该订单已支付");
            JsonObject u = s.find("users", num(c, "user_id"));
            if (u == null) throw no("用户不存在");
            c.addProperty("paid", 1);
            c.addProperty("pay_time", now());
            gold(s, u, 2, dbl(c, "money"));
            return ok("支付成功", obj("gold", money(dbl(u, "gold"))));
        });
        s.on("Gold/rechargeRecord", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = sorted(s.where("recharges", c -> is(c, "user_id", num(u, "id")) && is(c, "paid", 1)), newest());
            return ok("获取成功", obj("gold", money(dbl(u, "gold")), "record", r.page(l.stream().map(c -> pick(c, "create_time", "money", "status")).toList())));
        });
        s.on("Gold/withcash", r -> {
            JsonObject u = r.user();
            int state = r.i("state") == 2 ? 2 : 1;
            double amount = r.d("money");
            String key = state == 2 ? "rebate" : "gold";
            for (String k : new String[]{"bank_title", "bank_number", "bank_accounts", "username"})
                if (r.s(k).isEmpty()) throw no("请填写完整的银行卡信息");
            if (amount <= 0) throw no("提现金额必须大于0");
            if (amount > dbl(u, key)) throw no("提现金额不得大于可提现金额");
            if (state == 1) gold(s, u, 1, amount);
            else u.addProperty("rebate", money(dbl(u, "rebate") - amount));
            s.insert("withdrawals", obj("user_id", num(u, "id"), "state", state, "money", money(amount), "bank_title", r.s("bank_title"),
                    "bank_number", r.s("bank_number"), "bank_accounts", r.s("bank_accounts"), "username", r.s("username"),
                    "status", 1, "create_time", now()));
            return ok("提现申请已提交", null);
        });
        s.on("Gold/withcashRecord", r -> {
            int uid = num(r.user(), "id"), state = r.i("state") == 2 ? 2 : 1;
            return ok("获取成功", obj("record", r.page(sorted(s.where("withdrawals", w -> is(w, "user_id", uid) && is(w, "state", state)), newest())
                    .stream().map(w -> pick(w, "create_time", "money", "bank_title", "bank_number", "bank_accounts", "username", "status")).toList())));
        });
        s.on("Gold/goldBill", r -> {
            JsonObject u = r.user();
            return ok("获取成功", obj("gold", money(dbl(u, "gold")), "record", r.page(sorted(s.where("gold_ledger", g -> is(g, "user_id", num(u, "id"))), newest())
                    .stream().map(g -> pick(g, "create_time", "balance", "gold", "status")).toList())));
        });
        s.on("Gold/rebate", r -> {
            JsonObject u = r.user();
            int uid = num(u, "id");
            List<JsonObject> l = sorted(s.where("rebates", x -> is(x, "user_id", uid)), newest());
            return ok("获取成功", obj("total", money(dbl(u, "rebate")), "record", r.page(l.stream()
                    .map(x -> obj("create_time", str(x, "create_time"), "state", num(x, "state"), "rebate", str(x, "rebate"),
                            "username", str(s.find("users", num(x, "friend_id")), "username"))).toList())));
        });
    }

    /** Moves gold (bill status 1 and 3 take, 2, 4, 5 give) and writes the bill with the balance after. */
    static void gold(StandInServer s, JsonObject u, int status, double amount) {
        double after = dbl(u, "gold") + (status == 1 || status == 3 ? -amount : amount);
        u.addProperty("gold", money(after));
        s.insert("gold_ledger", obj("user_id", num(u, "id"), "status", status, "gold", money(amount), "balance", money(after), "create_time", now()));
    }
}
