// Part of the stand-in API server for tests and the start: gold goods, group buys, orders, reviews, silver goods, exchanges, collections.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.StandInServer.*;

final class ShopApi {

    private static final String[] KINDS = {"", "videos", "products", "goods", "silver_goods"};

    static void register(StandInServer s) {
        s.on("Goods/goodsType", r -> ok("获取成功", arr(s.rows("goods_types").stream().map(t -> pick(t, "id", "name")).toList())));
        s.on("Goods/index", r -> {
            List<JsonObject> l = s.where("goods", g -> (r.i("typeid") == 0 || is(g, "type_id", r.i("typeid"))) && str(g, "title").contains(r.s("keyword")));
            sortBy(l, r.s("hits"), "hits");
            sortBy(l, r.s("comment"), "comment");
            return ok("获取成功", r.page(l.stream().map(g -> pick(g, "id", "picurl", "title", "saleprice", "hits")).toList()));
        });
        s.on("Goods/info", r -> {
            JsonObject g = s.find("goods", r.i("id"));
            JsonObject d = obj("id", num(g, "id"), "title", str(g, "title"), "intro", String.valueOf(Math.max(1, num(g, "intro"))),
                    "saleprice", money(dbl(g, "saleprice")), "marketprice", money(dbl(g, "marketprice")), "hits", String.valueOf(num(g, "hits")),
                    "comment", String.valueOf(num(g, "comment")), "content", str(g, "content"),
                    "collection", collected(s, r.userOrNull(), 3, num(g, "id")) ? 1 : 2);
            d.add("picarr", pictures(g));
            JsonArray members = new JsonArray();
            if (g != null && g.has("group")) for (JsonElement e : g.getAsJsonArray("group")) {
                JsonObject m = s.find("users", e.getAsInt());
                members.add(obj("id", e.getAsInt(), "user_id", e.getAsInt(), "head_portrait_url", str(m, "head_portrait_url")));
            }
            d.add("user", members);
            d.addProperty("buy_count", String.valueOf(members.size()));
            return ok(g == null ? "商品不存在" : "获取成功", d);
        });
        s.on("Goods/comment", r -> ok("获取成功", arr(sorted(s.where("reviews", v -> is(v, "goods_id", r.i("id"))), newest()).stream().map(v -> {
            JsonObject u = s.find("users", num(v, "user_id"));
            JsonObject o = obj("status", num(v, "status"), "head_portrait_url", str(u, "head_portrait_url"), "username", str(u, "username"),
                    "content", str(v, "content"), "create_time", str(v, "create_time"));
            o.add("picarr", v.has("picarr") ? v.get("picarr").deepCopy() : new JsonArray());
            return o;
        }).toList())));
        s.on("Goods/takeGroup", r -> {
            JsonObject g = s.find("goods", r.i("id"));
            JsonObject d = obj("id", num(g, "id"), "title", str(g, "title"), "saleprice", money(dbl(g, "saleprice")), "picurl", str(g, "picurl"));
            d.add("attr", g != null && g.has("attr") ? g.get("attr").deepCopy() : new JsonArray());
            d.add("goodsattr", g != null && g.has("goodsattr") ? g.get("goodsattr").deepCopy() : new JsonObject());
            return ok(g == null ? "商品不存在" : "获取成功", d);
        });
        s.on("Goods/generateOrder", r -> {
            JsonObject g = s.find("goods", r.i("id"));
            int n = Math.max(1, r.i("num"));
            double price = price(g, r.s("attr"));
            JsonObject goods = obj("id", num(g, "id"), "title", str(g, "title"), "price", money(price), "num", String.valueOf(n),
                    "attr", r.s("attr"), "picurl", str(g, "picurl"), "freight", money(dbl(g, "freight")));
            return ok(g == null ? "商品不存在" : "获取成功", obj("address", address(s, r.i("user_id")), "goods", goods,
                    "total", money(price * n + dbl(g, "freight"))));
        });
        s.on("Goods/submitOrder", r -> {
            JsonObject u = r.user(), g = s.find("goods", r.i("id"));
            if (g == null) throw no("商品不存在");
            if (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) throw no("请选择收货地址");
            int n = r.i("num");
            if (n < 1) throw no("商品个数不能小于1");
            double price = price(g, r.s("attr")), total = price * n + dbl(g, "freight");
            if (dbl(u, "gold") < total) throw no("金币余额不足");
            WalletApi.gold(s, u, 3, total);
            s.insert("orders", obj("user_id", num(u, "id"), "goods_id", num(g, "id"), "goods_title", str(g, "title"),
                    "goods_price", money(price), "goods_picurl", str(g, "picurl"), "numbers", String.valueOf(n), "attr", r.s("attr"),
                    "freight", money(dbl(g, "freight")), "money", money(total), "username", r.s("name"), "phone", r.s("phone"),
                    "prov", r.s("prov"), "address", r.s("address"), "status", 0, "create_time", now()));
            g.addProperty("hits", num(g, "hits") + n);
            if (!g.has("group") || g.getAsJsonArray("group").size() >= Math.max(1, num(g, "intro"))) g.add("group", new JsonArray());
            g.getAsJsonArray("group").add(num(u, "id"));
            JsonObject inviter = s.find("users", num(u, "inviter_id"));
            if (inviter != null) {
                double rebate = Math.round(total * 5) / 100.0;
                inviter.addProperty("rebate", money(dbl(inviter, "rebate") + rebate));
                s.insert("rebates", obj("user_id", num(inviter, "id"), "friend_id", num(u, "id"), "state", 1, "rebate", money(rebate), "create_time", now()));
            }
            return ok("支付成功", ContentApi.grant(s, u, 6));
        });

        s.on("Goodsorder/index", r -> {
            int uid = r.i("user_id"), f = r.i("status");
            List<JsonObject> l = sorted(s.where("orders", o -> is(o, "user_id", uid) && (f == 0 || is(o, "status", f - 1))), newest());
            return ok("获取成功", r.page(l.stream().map(o -> pick(o, "id", "goods_title", "goods_price", "numbers", "attr", "goods_picurl", "status")).toList()));
        });
        s.on("GoodsOrder/info", r -> {
            JsonObject o = s.find("orders", r.i("id"));
            if (o != null && !is(o, "user_id", r.i("user_id"))) o = null;
            JsonObject d = obj("id", num(o, "id"));
            for (String k : new String[]{"username", "phone", "prov", "address", "goods_picurl", "goods_title", "goods_price", "attr",
                    "numbers", "freight", "money", "create_time"}) d.addProperty(k, str(o, k));
            return ok(o == null ? "订单不存在" : "获取成功", d);
        });
        s.on("Goodsorder/confirmReceipt", r -> {
            JsonObject o = ownOrder(s, r, r.i("id"));
            if (!is(o, "status", 1)) throw no("该订单不能确认收货");
            o.addProperty("status", 2);
            return ok("确认收货成功", null);
        });
        s.on("Goodsorder/deleteOrder", r -> {
            JsonObject o = ownOrder(s, r, r.i("id"));
            if (!is(o, "status", 3) && !is(o, "status", 5)) throw no("该订单不能删除");
            s.rows("orders").remove(o);
            return ok("删除订单成功", null);
        });
        s.on("Goodsorder/evaluate", r -> {
            JsonObject o = s.find("orders", r.i("id"));
            if (o != null && !is(o, "user_id", r.i("user_id"))) o = null;
            JsonObject d = obj("id", num(o, "id"), "goods_id", num(o, "goods_id"), "status", num(o, "status"));
            for (String k : new String[]{"goods_title", "goods_picurl", "goods_price", "attr", "numbers"}) d.addProperty(k, str(o, k));
            return ok(o == null ? "订单不存在" : "获取成功", d);
        });
        s.on("Goodsorder/submitEvaluate", r -> {
            JsonObject o = ownOrder(s, r, r.i("order_id"));
            if (!is(o, "status", 2)) throw no("该订单不能评价");
            if (r.i("status") < 1 || r.i("status") > 3) throw no("请选择评价等级");
            if (r.s("content").isEmpty()) throw no("评价内容不能为空");
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, Part> e : r.files.entrySet()) {
                String name = e.getValue().filename, path = "uploads/review/" + num(o, "id") + "_" + e.getKey()
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
                s.uploads.put(path, e.getValue().data);
                pics.add(path);
            }
            s.insert("reviews", obj("goods_id", num(o, "goods_id"), "user_id", num(o, "user_id"), "order_id", num(o, "id"),
                    "status", r.i("status"), "content", r.s("content"), "number", r.s("number"), "picarr", pics, "create_time", now()));
            JsonObject g = s.find("goods", num(o, "goods_id"));
            if (g != null) g.addProperty("comment", num(g, "comment") + 1);
            o.addProperty("status", 3);
            return ok("评价成功", null);
        });

        s.on("silvergoods/silverType", r -> ok("获取成功", arr(s.rows("silver_types").stream().map(t -> pick(t, "id", "name")).toList())));
        s.on("Silvergoods/index", r -> {
            List<JsonObject> l = s.where("silver_goods", g -> (r.i("typeid") == 0 || is(g, "type_id", r.i("typeid"))) && str(g, "title").contains(r.s("keyword")));
            sortBy(l, r.s("sales_volume"), "sales_volume");
            return ok("获取成功", r.page(l.stream().map(g -> pick(g, "id", "picurl", "title", "money", "sales_volume")).toList()));
        });
        s.on("Silvergoods/info", r -> {
            JsonObject g = silver(s, r.i("id")), u = r.userOrNull();
            JsonObject d = obj("id", num(g, "id"), "title", str(g, "title"), "money", str(g, "money"), "my_coin", String.valueOf(num(u, "coin")),
                    "collection", collected(s, u, 4, num(g, "id")) ? 1 : 2);
            d.add("picarr", pictures(g));
            return ok("获取成功", d);
        });
        s.on("Silvergoods/generateOrder", r -> {
            JsonObject g = silver(s, r.i("id"));
            return ok("获取成功", obj("address", address(s, num(r.user(), "id")),
                    "good", obj("id", num(g, "id"), "picurl", str(g, "picurl"), "title", str(g, "title"), "money", str(g, "money"), "attr", str(g, "attr"))));
        });
        s.on("Silvergoods/submitOrder", r -> {
            JsonObject u = r.user(), g = silver(s, r.i("id"));
            if (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) throw no("请添加收货地址");
            int price = num(g, "money");
            if (num(u, "coin") < price) throw no("银币不足");
            ContentApi.coin(s, u, 9, price);
            JsonObject e = s.insert("exchanges", obj("user_id", num(u, "id"), "goods_id", num(g, "id"), "silver_goods_title", str(g, "title"),
                    "num", "1", "money", String.valueOf(price), "name", r.s("name"), "phone", r.s("phone"), "prov", r.s("prov"),
                    "address", r.s("address"), "status", 0, "create_time", now(), "update_time", now()));
            g.addProperty("sales_volume", num(g, "sales_volume") + 1);
            return ok("兑换成功", json(str(e, "id")));
        });
        s.on("Coin/exchange", r -> {
            int uid = num(r.user(), "id"), type = r.i("type");
            List<JsonObject> l = sorted(s.where("exchanges", e -> is(e, "user_id", uid) && (type == 2) == is(e, "status", 2)), newest());
            return ok("获取成功", r.page(l.stream().map(e -> pick(e, "id", "goods_id", "silver_goods_title", "num", "status", "create_time", "update_time")).toList()));
        });
        s.on("Coin/confirmReceipt", r -> {
            JsonObject e = s.find("exchanges", r.i("id"));
            if (e == null || !is(e, "user_id", r.i("user_id")) || !is(e, "status", 1)) throw no("该兑换记录不能确认收货");
            e.addProperty("status", 2);
            e.addProperty("update_time", now());
            return ok("确认收货成功", null);
        });
        s.on("Coin/index", r -> {
            JsonObject u = r.user();
            return ok("获取成功", obj("coin", String.valueOf(num(u, "coin")), "record", r.page(sorted(s.where("coin_ledger",
                    c -> is(c, "user_id", num(u, "id"))), newest()).stream().map(c -> pick(c, "create_time", "coin", "task_id")).toList())));
        });

        s.on("collection/add", r -> {
            JsonObject u = r.user();
            int kind = r.i("status"), id = r.i("collection_id");
            if (kind < 1 || kind > 4 || s.find(KINDS[kind], id) == null) throw no("收藏的内容不存在");
            if (collected(s, u, kind, id)) throw no("已收藏");
            s.insert("collections", obj("user_id", num(u, "id"), "status", kind, "collection_id", id, "create_time", now()));
            return ok("收藏成功", null);
        });
        s.on("collection/cancel", r -> {
            int uid = num(r.user(), "id"), kind = r.i("status"), id = r.i("collection_id");
            if (!s.rows("collections").removeIf(c -> is(c, "user_id", uid) && is(c, "status", kind) && is(c, "collection_id", id))) throw no("未收藏");
            return ok("取消收藏成功", null);
        });
        s.on("collection/product", r -> collections(s, r, 2, p -> ContentApi.product(s, p)));
        s.on("collection/videos", r -> collections(s, r, 1, v -> pick(v, "picurl", "title")));
        s.on("collection/goods", r -> collections(s, r, 3, g -> pick(g, "picurl", "title", "saleprice", "hits")));
        s.on("Collection/silverGoods", r -> collections(s, r, 4, g -> pick(g, "picurl", "title", "money", "sales_volume")));
    }

    static boolean collected(StandInServer s, JsonObject u, int kind, int id) {
        return u != null && s.rows("collections").stream().anyMatch(c -> is(c, "user_id", num(u, "id")) && is(c, "status", kind) && is(c, "collection_id", id));
    }

    private static Out collections(StandInServer s, Req r, int kind, Function<JsonObject, JsonObject> shape) {
        int uid = num(r.user(), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : sorted(s.where("collections", c -> is(c, "user_id", uid) && is(c, "status", kind)), newest())) {
            JsonObject item = s.find(KINDS[kind], num(c, "collection_id"));
            if (item == null) continue;
            JsonObject o = shape.apply(item);
            o.addProperty("collection_id", num(item, "id"));
            l.add(o);
        }
        return ok("获取成功", r.page(l));
    }

    /** The variant price for "v1,v2" (key "v1_v2"), else the sale price. */
    private static double price(JsonObject g, String attr) {
        JsonElement v = g == null || !g.has("goodsattr") ? null : g.getAsJsonObject("goodsattr").get(attr.replace(',', '_'));
        return v != null ? dbl(v.getAsJsonObject(), "price") : dbl(g, "saleprice");
    }

    private static JsonArray pictures(JsonObject g) {
        JsonArray a = new JsonArray();
        if (g != null && g.has("pics")) for (JsonElement e : g.getAsJsonArray("pics")) a.add(obj("img", e.getAsString()));
        else if (g != null) a.add(obj("img", str(g, "picurl")));
        return a;
    }

    private static JsonObject address(StandInServer s, int uid) {
        List<JsonObject> l = s.where("addresses", a -> is(a, "user_id", uid));
        l.sort((a, b) -> num(b, "status") - num(a, "status"));
        JsonObject a = l.isEmpty() ? null : l.get(0);
        return obj("id", num(a, "id"), "name", str(a, "name"), "phone", str(a, "phone"), "prov", str(a, "prov"), "address", str(a, "address"));
    }

    private static JsonObject ownOrder(StandInServer s, Req r, int id) {
        JsonObject o = s.find("orders", id);
        if (o == null || !is(o, "user_id", r.i("user_id")) || r.i("user_id") == 0) throw no("订单不存在");
        return o;
    }

    private static JsonObject silver(StandInServer s, int id) {
        JsonObject g = s.find("silver_goods", id);
        if (g == null) throw no("商品不存在");
        return g;
    }
}
