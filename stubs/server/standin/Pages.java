// Part of the stand-in API server for tests and the start: GET pages (small HTML from the rows), uploads, generated pictures, PDF and MP4 files.
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.StandInServer.*;

final class Pages {

    private static final String HTML = "text/html; charset=utf-8";

    /** {content type, bytes} for a GET path, or null when there is nothing there. */
    static Object[] serve(StandInServer s, String path, Map<String, String> q) throws Exception {
        byte[] up = s.uploads.get(path);
        if (up != null) return file(path, up);
        String p = path.toLowerCase(Locale.ROOT).replaceFirst("^index\\.php/api/", "");
        int id = toInt(q.getOrDefault("id", "0"));
        JsonObject pr = s.find("products", id);
        switch (p) {
            case "product/basic":
                return pr == null ? null : page(str(pr, "title"), "<h3>" + esc(str(pr, "title")) + "</h3><p>业绩比较基准：" + esc(str(pr, "benchmark_min"))
                        + "%-" + esc(str(pr, "benchmark_max")) + "%</p><p>产品期限：" + esc(str(pr, "time_limit")) + "</p><p>累计净值："
                        + esc(str(pr, "accumulated_net")) + "</p><p>剩余额度：" + esc(str(pr, "surplus_quota")) + "</p>" + para(str(pr, "basic")));
            case "product/donation":
                return pr == null ? null : page("募集账户", "<h3>募集账户</h3>" + para(str(pr, "donation")));
            case "product/highlights":
                return pr == null ? null : page("市场亮点", "<h3>市场亮点</h3>" + para(str(pr, "highlights")));
            case "product/marketingsms":
                return pr == null ? null : page("营销短信", esc(str(pr, "sms")));
            case "silvergoods/silvergoodscontent":
                return text(s.find("silver_goods", id), "content");
            case "goods/content":
                return text(s.find("goods", id), "desc");
            case "hotnews/article":
                return text(s.find("hotnews", id), "body");
            case "index/column":
                return text(s.find("columns", id), "intro");
            case "index/banner":
                return text(s.find("banners", id), "intro");
            case "user/opinioninfo":
                return text(s.find("faqs", id), "answer");
            case "index/aboutus":
                return page("关于我们", "<h3>关于我们</h3>" + para(str(s.settings(), "about")));
            case "invitation/web":
                return page("推荐规则", "<h3>推荐规则</h3>" + para(str(s.settings(), "invite_rules")));
            case "invitation/ercode":
                return new Object[]{"image/png", code("http://api.example/index.php/api/Invitation/regist/invitation_id/" + q.getOrDefault("user_id", ""))};
            case "pushmessage/info": {
                JsonObject m = s.find("messages", id);
                int uid = toInt(q.getOrDefault("user_id", "0"));
                if (m == null) return null;
                if (uid != 0 && !ContentApi.read(s, uid, m)) s.insert("message_reads", obj("user_id", uid, "message_id", id, "create_time", now()));
                return text(m, "content");
            }
            default:
        }
        if (p.startsWith("invitation/regist/invitation_id/")) {
            String inviter = esc(path.substring(path.lastIndexOf('/') + 1));
            return page("注册", "<h3>注册</h3><form method=\"post\" action=\"/index.php/api/Login/regist\">"
                    + "<input type=\"hidden\" name=\"invitation_id\" value=\"" + inviter + "\">"
                    + "<p><input name=\"mobile\" placeholder=\"手机号\"></p><p><input name=\"sms_code\" placeholder=\"验证码\"></p>"
                    + "<p><input name=\"password\" type=\"password\" placeholder=\"密码\"></p><p><button>注册</button></p></form>");
        }
        if (p.startsWith("share/")) {
            String[] kind = {"hotnews", "hotnews", "message", "messages", "gold", "goods", "coin", "silver_goods", "myplanner", "planners",
                    "video", "videos"};
            String table = "products";
            for (int i = 0; i < kind.length; i += 2) if (p.equals("share/" + kind[i])) table = kind[i + 1];
            JsonObject row = s.find(table, id);
            if (row == null) return null;
            String title = str(row, row.has("title") ? "title" : "username");
            return page(title, "<h3>" + esc(title) + "</h3><p>来自理财客户端的分享</p>");
        }
        return generated(path);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static Object[] page(String title, String body) {
        return new Object[]{HTML, html(title, body).getBytes(UTF_8)};
    }

    private static Object[] text(JsonObject row, String key) {
        return row == null ? null : page(str(row, "title"), "<h3>" + esc(str(row, "title")) + "</h3>" + para(str(row, key)));
    }

    private static String para(String text) {
        return "<p>" + esc(text).replace("\n", "</p><p>") + "</p>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Object[] file(String path, byte[] b) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = ext.matches("jpe?g") ? "image/jpeg" : ext.equals("png") ? "image/png" : ext.equals("pdf") ? "application/pdf"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        return new Object[]{type, b};
    }

    /** Content made up from the extension: a solid picture (colour from the path), a one-page PDF, or MP4 bytes. */
    private static Object[] generated(String path) throws IOException {
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (ext.matches("png|jpe?g|gif|webp|bmp")) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < 90; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
            boolean jpg = ext.startsWith("jp");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, jpg ? "jpg" : "png", out);
            return new Object[]{jpg ? "image/jpeg" : "image/png", out.toByteArray()};
        }
        if (ext.equals("pdf")) return new Object[]{"application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1))};
        if (ext.equals("mp4")) {
            byte[] b = new byte[256 * 1024];
            byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            System.arraycopy(head, 0, b, 0, head.length);
            int mdat = b.length - head.length;
            byte[] box = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8), (byte) mdat, 'm', 'd', 'a', 't'};
            System.arraycopy(box, 0, b, head.length, box.length);
            return new Object[]{"video/mp4", b};
        }
        return null;
    }

    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._ -]", "");
        String stream = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(UTF_8);
    }

    /** A square black-and-white module picture drawn from the link's digest (not a scannable QR code). */
    private static byte[] code(String link) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(link.getBytes(UTF_8));
        int n = 21, scale = 8, size = (n + 2) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) {
            int mx = x / scale - 1, my = y / scale - 1, bit = (my * n + mx) % (h.length * 8);
            boolean dark = mx >= 0 && my >= 0 && mx < n && my < n && ((h[bit / 8] >> (bit % 8)) & 1) == 1;
            img.setRGB(x, y, dark ? 0x000000 : 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
