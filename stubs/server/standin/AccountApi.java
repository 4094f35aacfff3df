// Part of the stand-in API server for tests and the start: login, codes, profile, settings, help, addresses.
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import static standin.StandInServer.*;

final class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        s.on("Login/login", r -> {
            JsonObject u = login(r);
            ContentApi.grant(s, u, 1);
            return ok("登录成功", userData(s, u));
        });
        s.on("Login/pushLoginOut", r -> ok("登录成功", userData(s, login(r))));
        s.on("Login/loginCheck", r -> {
            JsonObject u = account(r);
            String other = str(u, "session_num");
            if (!other.isEmpty() && !other.equals(r.s("session_num"))) return new Out(300, "您的账号已在其他设备登录", null);
            return ok("验证通过", null);
        });
        s.on("Login/loginOut", r -> {
            r.user().addProperty("session_num", "");
            return ok("退出成功", null);
        });
        s.on("Login/huanXinRegist", r -> {
            r.user().addProperty("hx_registered", 1);
            return ok("注册成功", null);
        });
        s.on("message/get_code", r -> {
            String mobile = r.s("mobile"), type = r.s("type");
            if (!mobile.matches("1\\d{10}")) throw no("手机号格式错误");
            boolean known = byMobile(s, mobile) != null;
            if ("forget".equals(type) && !known) throw no("该手机号未注册");
            if (!"forget".equals(type) && known) throw no("该手机号已注册");
            s.rows("codes").removeIf(c -> str(c, "mobile").equals(mobile) && str(c, "type").equals(type));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.insert("codes", obj("mobile", mobile, "type", type, "code", code, "create_time", now()));
            return ok("验证码已发送", obj());
        });
        s.on("Login/regist", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw no("手机号格式错误");
            if (byMobile(s, mobile) != null) throw no("该手机号已注册");
            checkCode(s, mobile, false, r.s("sms_code"));
            if (r.s("password").length() < 6) throw no("密码不能小于6位");
            int planner = 0;
            if (!r.s("planner_num").isEmpty()) {
                List<JsonObject> p = s.where("planners", x -> str(x, "planner_num").equals(r.s("planner_num")));
                if (p.isEmpty()) throw no("理财师服务编号不存在");
                planner = num(p.get(0), "id");
                p.get(0).addProperty("service_num", num(p.get(0), "service_num") + 1);
            }
            JsonObject inviter = s.find("users", r.i("invitation_id"));
            JsonObject u = s.insert("users", obj("mobile", mobile, "password", r.s("password"),
                    "username", "用户" + mobile.substring(7), "truename", "", "sex", 0, "head_portrait_url", "",
                    "gold", "0.00", "coin", 0, "rebate", "0.00", "planner_id", planner,
                    "inviter_id", inviter == null ? 0 : num(inviter, "id"), "status", 1, "session_num", "", "create_time", now()));
            if (inviter != null) ContentApi.grant(s, inviter, 5);
            return ok("注册成功", userData(s, u));
        });
        s.on("Login/forgetPassword", r -> {
            JsonObject u = byMobile(s, r.s("mobile"));
            if (u == null) throw no("该手机号未注册");
            checkCode(s, r.s("mobile"), true, r.s("sms_code"));
            if (r.s("new_password").length() < 6) throw no("密码不能小于6位");
            u.addProperty("password", r.s("new_password"));
            s.rows("codes").removeIf(c -> str(c, "mobile").equals(r.s("mobile")) && str(c, "type").equals("forget"));
            return ok("密码重置成功", null);
        });

        s.on("User/index", r -> {
            JsonObject u = r.user(), p = s.find("planners", num(u, "planner_id"));
            return ok("获取成功", obj("id", num(u, "id"), "username", str(u, "username"), "head_portrait_url", str(u, "head_portrait_url"),
                    "planner_id", p == null ? 0 : num(p, "id"), "planner_name", str(p, "username"),
                    "coin", String.valueOf(num(u, "coin")), "gold", money(dbl(u, "gold"))));
        });
        s.on("User/userinfo", r -> {
            JsonObject u = r.userOrNull();
            return ok(u == null ? "用户不存在" : "获取成功", obj("id", num(u, "id"), "head_portrait_url", str(u, "head_portrait_url"),
                    "username", str(u, "username"), "mobile", str(u, "mobile"), "truename", str(u, "truename").isEmpty() ? "null" : str(u, "truename"), "sex", num(u, "sex")));
        });
        s.on("User/updateuserinfo", r -> {
            JsonObject u = r.user();
            if (r.s("username").isEmpty()) throw no("昵称不能为空");
            if (!r.s("sex").matches("[12]")) throw no("请选择性别");
            u.addProperty("username", r.s("username"));
            u.addProperty("sex", r.i("sex"));
            if (r.f.containsKey("truename")) u.addProperty("truename", r.s("truename"));
            Part head = r.files.get("head_url");
            if (head != null) {
                String ext = head.filename.contains(".") ? head.filename.substring(head.filename.lastIndexOf('.')) : ".png";
                String path = "uploads/head/" + num(u, "id") + "_" + System.nanoTime() + ext;
                s.uploads.put(path, head.data);
                u.addProperty("head_portrait_url", path);
            }
            return ok("修改成功", null);
        });
        s.on("User/setPassword", r -> {
            JsonObject u = r.user();
            if (!str(u, "password").equals(r.s("oldpassword"))) throw no("原密码错误");
            if (r.s("newpassword").length() < 6) throw no("新密码不能小于6位");
            if (!r.s("newpassword").equals(r.s("renewpassword"))) throw no("两次密码输入不一致");
            u.addProperty("password", r.s("newpassword"));
            return ok("修改密码成功", null);
        });
        s.on("User/opinion", r -> ok("获取成功", arr(s.rows("faqs").stream().map(x -> pick(x, "id", "title")).toList())));
        s.on("User/feekback", r -> {
            if (r.s("content").isEmpty()) throw no("反馈内容不能为空");
            s.insert("feedback", obj("user_id", r.i("user_id"), "content", r.s("content"), "mobile", r.s("mobile"), "create_time", now()));
            return ok("感谢您的反馈", null);
        });
        s.on("Index/version", r -> {
            boolean latest = compare(r.s("version"), str(s.settings(), "version")) >= 0;
            return ok(latest ? "当前是最新版本" : "检测到新版本", json(latest ? 2 : 1));
        });

        s.on("Address/index", r -> {
            int uid = r.i("user_id");
            List<JsonObject> l = s.where("addresses", a -> is(a, "user_id", uid));
            l.sort((a, b) -> num(b, "status") - num(a, "status"));
            return ok("获取成功", arr(l.stream().map(a -> pick(a, "id", "name", "phone", "prov", "address", "status")).toList()));
        });
        s.on("Address/add", r -> {
            JsonObject u = r.user();
            checkAddress(r);
            if (r.i("status") == 1) s.where("addresses", a -> is(a, "user_id", num(u, "id"))).forEach(a -> a.addProperty("status", 0));
            s.insert("addresses", obj("user_id", num(u, "id"), "name", r.s("name"), "phone", r.s("phone"),
                    "prov", r.s("prov"), "address", r.s("address"), "status", r.i("status") == 1 ? 1 : 0));
            return ok("添加地址成功", null);
        });
        s.on("Address/update", r -> {
            JsonObject a = ownAddress(s, r);
            checkAddress(r);
            if (r.i("status") == 1) s.where("addresses", x -> is(x, "user_id", r.i("user_id"))).forEach(x -> x.addProperty("status", 0));
            for (String k : new String[]{"name", "phone", "prov", "address"}) a.addProperty(k, r.s(k));
            a.addProperty("status", r.i("status") == 1 ? 1 : 0);
            return ok("修改成功", null);
        });
        s.on("Address/del", r -> {
            s.rows("addresses").remove(ownAddress(s, r));
            return ok("删除成功", null);
        });
        s.on("Address/SetUpDefault", r -> {
            JsonObject a = ownAddress(s, r);
            s.where("addresses", x -> is(x, "user_id", r.i("user_id"))).forEach(x -> x.addProperty("status", 0));
            a.addProperty("status", 1);
            return ok("设置默认地址成功", null);
        });
    }

    private static JsonObject byMobile(StandInServer s, String mobile) {
        return s.rows("users").stream().filter(u -> str(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    private static JsonObject account(Req r) {
        if (r.s("mobile").isEmpty() || r.s("password").isEmpty()) throw no("请输入手机号和密码");
        JsonObject u = byMobile(r.s, r.s("mobile"));
        if (u == null) throw no("该手机号未注册");
        if (!str(u, "password").equals(r.s("password"))) throw no("密码错误");
        return u;
    }

    private static JsonObject login(Req r) {
        JsonObject u = account(r);
        u.addProperty("session_num", r.s("session_num"));
        return u;
    }

    private static JsonObject userData(StandInServer s, JsonObject u) {
        return obj("id", num(u, "id"), "planner_id", num(u, "planner_id"), "username", str(u, "username"),
                "head_portrait_url", str(u, "head_portrait_url"), "status", num(u, "status"), "mobile", str(u, "mobile"));
    }

    private static void checkCode(StandInServer s, String mobile, boolean forget, String code) {
        JsonObject c = s.rows("codes").stream().filter(x -> str(x, "mobile").equals(mobile)
                && "forget".equals(str(x, "type")) == forget).reduce((a, b) -> b).orElse(null);
        if (c == null || !str(c, "code").equals(code)) throw no("验证码不正确");
        if (now() - (long) dbl(c, "create_time") > 1800) throw no("验证码已过期");
    }

    private static void checkAddress(Req r) {
        if (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) throw no("请填写完整的收货信息");
        if (r.s("prov").isEmpty()) throw no("请获取定位信息");
    }

    private static JsonObject ownAddress(StandInServer s, Req r) {
        JsonObject a = s.find("addresses", r.i("id"));
        if (a == null || !is(a, "user_id", r.i("user_id")) || r.i("user_id") == 0) throw no("地址不存在");
        return a;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0") - toInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }
}
