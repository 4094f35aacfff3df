// Part of the stand-in API server for tests and the start: home, products, news, videos, planners, tasks, invitations, messages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static standin.StandInServer.*;

final class ContentApi {

    static void register(StandInServer s) {
        s.on("Index/index", r -> {
            JsonObject u = r.userOrNull(), set = s.settings(), p = s.find("planners", num(u, "planner_id"));
            JsonObject d = obj("read_state", u != null && unread(s, num(u, "id")) ? 1 : 0,
                    "banner", list(s, "banners", "id", "state", "content", "title", "picurl"),
                    "column", list(s, "columns", "id", "state", "content", "title", "picurl"),
                    "product", arr(s.where("products", x -> is(x, "state", 1)).stream().limit(3).map(x -> product(s, x)).toList()),
                    "hotnews", news(s, 1, 3), "hotnews_shares", news(s, 2, 3),
                    "gold_goods", arr(sorted(s.where("goods", x -> true), Comparator.comparingDouble(x -> -dbl(x, "hits"))).stream()
                            .limit(4).map(x -> pick(x, "id", "title", "saleprice", "hits", "picurl")).toList()),
                    "silver_goods", arr(sorted(s.where("silver_goods", x -> true), Comparator.comparingDouble(x -> -dbl(x, "sales_volume"))).stream()
                            .limit(4).map(x -> pick(x, "id", "title", "money", "sales_volume", "picurl")).toList()),
                    "videos", arr(sorted(s.where("videos", x -> true), newest()).stream().limit(4).map(x -> pick(x, "id", "picurl", "title")).toList()),
                    "contact_phone", str(set, "contact_phone"), "contact_time", str(set, "contact_time"),
                    "planner", obj("planner_id", p == null ? "" : str(p, "id"), "mobile", str(p, "mobile"), "picurl", str(p, "picurl"),
                            "username", str(p, "username"), "planner_num", str(p, "planner_num"), "qq", p == null || str(p, "qq").isEmpty() ? "0" : str(p, "qq")),
                    "friend_link", list(s, "friend_links", "picurl"));
            return ok("获取成功", d);
        });

        s.on("Product/index", r -> {
            String kw = r.s("keyword");
            List<JsonObject> l = s.where("products", x -> (r.i("type") == 0 || is(x, "type_id", r.i("type")))
                    && (r.i("risk") == 0 || is(x, "risk", r.i("risk"))) && (r.i("state") == 0 || is(x, "state", r.i("state")))
                    && str(x, "title").contains(kw));
            switch (r.i("intelligent_order")) {
                case 1: sortBy(l, "2", "benchmark_max"); break;
                case 2: l.sort(newest()); break;
                case 3: sortBy(l, "1", "end_pay"); break;
                case 4: sortBy(l, "2", "buyers"); break;
                case 5: sortBy(l, "2", "surplus_quota"); break;
                default:
            }
            return ok("获取成功", r.page(l.stream().map(x -> product(s, x)).toList()));
        });
        s.on("Product/productType", r -> ok("获取成功", list(s, "product_types", "id", "type_title")));
        s.on("Product/info", r -> {
            JsonObject p = s.find("products", r.i("id"));
            if (p == null) throw no("产品不存在");
            JsonObject u = r.userOrNull();
            int pid = num(p, "id");
            JsonObject d = product(s, p);
            d.add("state", p.get("state"));
            d.addProperty("end_pay", num(p, "end_pay"));
            d.add("task", grant(s, u, 2));
            d.add("hot", arr(s.where("hotnews", h -> ids(p, "hot", num(h, "id"))).stream()
                    .map(h -> pick(h, "id", "title", "intro", "picurl", "create_time")).toList()));
            d.add("videos", arr(s.where("videos", v -> ids(v, "product_ids", pid)).stream().map(v -> pick(v, "id", "picurl", "title")).toList()));
            d.add("web", arr(s.where("product_webs", w -> is(w, "product_id", pid)).stream().map(w -> pick(w, "id", "title")).toList()));
            d.addProperty("collection", ShopApi.collected(s, u, 2, pid) ? 1 : 2);
            d.addProperty("planner_id", num(u, "planner_id"));
            return ok("获取成功", d);
        });
        s.on("Product/past", r -> ok("获取成功", r.page(sorted(s.where("issues", x -> is(x, "product_id", r.i("id"))), newest())
                .stream().map(x -> pick(x, "id", "title", "create_time")).toList())));
        s.on("Product/pastInfo", r -> ok("获取成功", document(s.find("issues", r.i("id")), "往期不存在")));
        s.on("Product/productWebInfo", r -> ok("获取成功", document(s.find("product_webs", r.i("id")), "资料不存在")));

        s.on("Hotnews/index", r -> {
            List<JsonObject> l = sorted(s.where("hotnews", x -> (r.i("class_id") == 0 || is(x, "class_id", r.i("class_id")))
                    && str(x, "title").contains(r.s("keyword"))), newest());
            return ok("获取成功", r.page(l.stream().map(x -> pick(x, "id", "picurl", "title", "read", "intro", "create_time")).toList()));
        });
        s.on("Hotnews/info", r -> {
            JsonObject h = s.find("hotnews", r.i("id"));
            if (h == null) return ok("资讯不存在", obj("id", 0, "state", 0, "content", "", "title", "", "create_time", "", "read", "0"));
            h.addProperty("read", num(h, "read") + 1);
            return ok("获取成功", pick(h, "id", "state", "content", "title", "create_time", "read"));
        });

        s.on("Videos/index", r -> {
            List<JsonObject> l = sorted(s.where("videos", v -> (r.i("product_id") == 0 || ids(v, "product_ids", r.i("product_id")))
                    && str(v, "title").contains(r.s("keyword"))), newest());
            return ok("获取成功", r.page(l.stream().map(v -> pick(v, "id", "picurl", "title", "create_time", "read_num")).toList()));
        });
        s.on("Videos/info", r -> {
            JsonObject v = s.find("videos", r.i("id")), u = r.userOrNull();
            int vid = num(v, "id"), uid = num(u, "id");
            if (v != null) v.addProperty("read_num", num(v, "read_num") + 1);
            JsonObject d = obj("id", vid, "title", str(v, "title"), "create_time", str(v, "create_time"), "read_num", String.valueOf(num(v, "read_num")),
                    "comment_count", String.valueOf(num(v, "comment_count")), "praise_num", String.valueOf(num(v, "praise_num")),
                    "info", str(v, "info"), "planner_name", str(s.find("planners", num(v, "planner_id")), "username"),
                    "planner_id", num(u, "planner_id"), "picurl", str(v, "picurl"), "url", str(v, "url"),
                    "collection", ShopApi.collected(s, u, 1, vid) ? 1 : 2,
                    "praise", uid != 0 && !s.where("praises", p -> is(p, "user_id", uid) && is(p, "video_id", vid)).isEmpty() ? 1 : 2);
            d.add("comment", arr(sorted(s.where("comments", c -> is(c, "video_id", vid)), newest()).stream().map(c -> {
                JsonObject cu = s.find("users", num(c, "user_id"));
                return obj("content", str(c, "content"), "create_time", str(c, "create_time"),
                        "head_portrait_url", str(cu, "head_portrait_url"), "username", str(cu, "username"));
            }).toList()));
            d.add("product", arr(s.where("products", p -> v != null && ids(v, "product_ids", num(p, "id"))).stream().map(p -> product(s, p)).toList()));
            return ok("获取成功", d);
        });
        s.on("Videos/comment", r -> {
            JsonObject u = r.user(), v = video(s, r.i("id"));
            if (r.s("content").isEmpty()) throw no("评论内容不能为空");
            s.insert("comments", obj("video_id", num(v, "id"), "user_id", num(u, "id"), "content", r.s("content"), "create_time", now()));
            v.addProperty("comment_count", num(v, "comment_count") + 1);
            return ok("评论成功", null);
        });
        s.on("Videos/praise", r -> {
            JsonObject u = r.user(), v = video(s, r.i("id"));
            int uid = num(u, "id"), vid = num(v, "id");
            if (!s.where("praises", p -> is(p, "user_id", uid) && is(p, "video_id", vid)).isEmpty()) throw no("你已经赞过了");
            s.insert("praises", obj("user_id", uid, "video_id", vid, "create_time", now()));
            v.addProperty("praise_num", num(v, "praise_num") + 1);
            return ok("点赞成功", null);
        });
        s.on("Videos/WatchRecord", r -> {
            int uid = num(r.user(), "id");
            return ok("获取成功", r.page(sorted(s.where("watch_records", w -> is(w, "user_id", uid)), newest()).stream().map(w -> {
                JsonObject v = s.find("videos", num(w, "video_id"));
                return obj("id", num(w, "id"), "video_id", num(w, "video_id"), "picurl", str(v, "picurl"), "title", str(v, "title"));
            }).toList()));
        });
        s.on("videos/WatchRecordDel", r -> {
            int uid = num(r.user(), "id");
            List<String> ids = List.of(r.s("ids").split(","));
            if (!s.rows("watch_records").removeIf(w -> is(w, "user_id", uid) && ids.contains(str(w, "id")))) throw no("请选择删除的视频");
            return ok("删除成功", null);
        });
        s.on("Videos/wacthDeposit", r -> {
            int uid = num(r.user(), "id"), vid = num(video(s, r.i("video_id")), "id");
            JsonObject w = s.where("watch_records", x -> is(x, "user_id", uid) && is(x, "video_id", vid)).stream().findFirst()
                    .orElseGet(() -> s.insert("watch_records", obj("user_id", uid, "video_id", vid)));
            w.addProperty("create_time", now());
            return ok("记录成功", null);
        });

        s.on("Planner/index", r -> {
            String kw = r.s("keyword");
            List<JsonObject> l = s.where("planners", p -> str(p, "username").contains(kw) || str(p, "planner_num").contains(kw));
            if (!r.s("time").isEmpty()) sortBy(l, r.s("time"), "create_time");
            else sortBy(l, r.s("service_num"), "service_num");
            return ok("获取成功", r.page(l.stream().map(p -> pick(p, "id", "picurl", "username", "planner_num", "practitioners", "career")).toList()));
        });
        s.on("Planner/info", r -> {
            JsonObject p = s.find("planners", r.i("id"));
            JsonObject d = planner(p);
            JsonObject v = sorted(s.where("videos", x -> p != null && is(x, "planner_id", num(p, "id"))), newest()).stream().findFirst().orElse(null);
            if (v != null) d.add("videos", pick(v, "id", "picurl", "title"));
            return ok(p == null ? "理财师不存在" : "获取成功", d);
        });
        s.on("Planner/plannerVideos", r -> ok("获取成功", r.page(sorted(s.where("videos", v -> is(v, "planner_id", r.i("id"))), newest())
                .stream().map(v -> pick(v, "id", "picurl", "title")).toList())));
        s.on("Planner/plannerChoose", r -> {
            JsonObject u = r.user(), p = s.find("planners", r.i("id"));
            if (p == null) throw no("理财师不存在");
            if (is(u, "planner_id", num(p, "id"))) throw no("您已选择该理财师");
            JsonObject old = s.find("planners", num(u, "planner_id"));
            if (old != null) old.addProperty("service_num", Math.max(0, num(old, "service_num") - 1));
            p.addProperty("service_num", num(p, "service_num") + 1);
            u.addProperty("planner_id", num(p, "id"));
            return ok("选择理财师成功", pick(p, "picurl", "username", "mobile"));
        });
        s.on("Planner/myPlanner", r -> {
            JsonObject p = s.find("planners", num(r.userOrNull(), "planner_id"));
            return ok(p == null ? "尚未选择理财师" : "获取成功", planner(p));
        });

        s.on("Task/index", r -> {
            JsonObject u = r.user();
            JsonArray tasks = arr(sorted(s.where("tasks", t -> true), Comparator.comparingInt(t -> num(t, "id"))).stream()
                    .map(t -> obj("id", num(t, "id"), "title", str(t, "title"), "number", str(t, "number"),
                            "finish_status", doneToday(s, num(u, "id"), num(t, "id")) ? 2 : 1)).toList());
            return ok("获取成功", obj("task", tasks, "banner", list(s, "task_banners", "id", "state", "content", "title", "picurl")));
        });
        s.on("Task/task", r -> {
            JsonObject u = r.user();
            int task = r.i("task_id");
            if (task == 3) video(s, r.i("id"));
            else if (task != 4 || s.find("products", r.i("id")) == null) throw no("任务不存在");
            JsonObject d = grant(s, u, task);
            return ok(is(d, "task_status", 2) ? "任务完成" : "今日已完成该任务", d);
        });

        s.on("Invitation/index", r -> {
            int uid = num(r.user(), "id");
            return ok("获取成功", r.page(sorted(s.where("users", u -> is(u, "inviter_id", uid)), newest()).stream()
                    .map(u -> pick(u, "username", "mobile", "create_time")).toList()));
        });
        s.on("Pushmessage/index", r -> {
            int uid = num(r.user(), "id");
            return ok("获取成功", arr(sorted(mine(s, uid), newest()).stream().map(m -> obj("title", str(m, "title"),
                    "create_time", str(m, "create_time"), "state", read(s, uid, m) ? 2 : 1, "foreign_id", num(m, "id"), "type", str(m, "type"))).toList()));
        });
    }

    /** Grants a task's coins once a day per user: {task_status 2, coin} when granted now, else {1, "0"}. */
    static JsonObject grant(StandInServer s, JsonObject u, int taskId) {
        JsonObject t = s.find("tasks", taskId);
        if (u == null || t == null || doneToday(s, num(u, "id"), taskId)) return obj("task_status", 1, "coin", "0");
        s.insert("task_done", obj("user_id", num(u, "id"), "task_id", taskId, "day", today(), "create_time", now()));
        coin(s, u, taskId, num(t, "number"));
        return obj("task_status", 2, "coin", String.valueOf(num(t, "number")));
    }

    /** Moves coins (task 9 = spent) and writes the coin ledger. */
    static void coin(StandInServer s, JsonObject u, int taskId, int amount) {
        u.addProperty("coin", num(u, "coin") + (taskId == 9 ? -amount : amount));
        s.insert("coin_ledger", obj("user_id", num(u, "id"), "task_id", taskId, "coin", String.valueOf(amount), "create_time", now()));
    }

    private static boolean doneToday(StandInServer s, int uid, int taskId) {
        return s.rows("task_done").stream().anyMatch(d -> is(d, "user_id", uid) && is(d, "task_id", taskId) && str(d, "day").equals(today()));
    }

    static JsonObject product(StandInServer s, JsonObject p) {
        JsonObject d = pick(p, "id", "title", "benchmark_min", "benchmark_max", "time_limit", "accumulated_net", "surplus_quota");
        String type = str(s.find("product_types", num(p, "type_id")), "type_title");
        d.addProperty("type_name", type);
        d.addProperty("type_title", type);
        return d;
    }

    private static JsonArray news(StandInServer s, int classId, int n) {
        return arr(sorted(s.where("hotnews", h -> is(h, "class_id", classId)), newest()).stream().limit(n)
                .map(h -> pick(h, "id", "picurl", "title", "intro", "read", "create_time")).toList());
    }

    private static JsonArray list(StandInServer s, String table, String... keys) {
        return arr(s.rows(table).stream().map(x -> pick(x, keys)).collect(Collectors.toList()));
    }

    private static JsonObject document(JsonObject d, String missing) {
        if (d == null) throw no(missing);
        JsonObject o = pick(d, "id", "title", "file", "create_time");
        o.addProperty("url", "http://api.example/" + str(d, "file"));
        return o;
    }

    private static JsonObject video(StandInServer s, int id) {
        JsonObject v = s.find("videos", id);
        if (v == null) throw no("视频不存在");
        return v;
    }

    private static JsonObject planner(JsonObject p) {
        JsonObject d = obj("id", num(p, "id"), "sex", num(p, "sex"), "qq", p == null || str(p, "qq").isEmpty() ? "0" : str(p, "qq"));
        for (String k : new String[]{"picurl", "username", "practitioners", "planner_num", "mobile", "service_time", "service_num",
                "service_money_count", "years_old", "career", "good_field", "reward_honor", "email", "company_name", "company_address",
                "address", "management_assets"})
            d.addProperty(k, str(p, k));
        return d;
    }

    static List<JsonObject> mine(StandInServer s, int uid) {
        return s.where("messages", m -> is(m, "user_id", uid) || is(m, "user_id", 0));
    }

    static boolean read(StandInServer s, int uid, JsonObject m) {
        return s.rows("message_reads").stream().anyMatch(x -> is(x, "user_id", uid) && is(x, "message_id", num(m, "id")));
    }

    private static boolean unread(StandInServer s, int uid) {
        return mine(s, uid).stream().anyMatch(m -> !read(s, uid, m));
    }
}
