// Part of the stand-in API server for tests and the start: core (HTTP, routing, RSA, forms, paging, data tables).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    static final int PER_PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Api {
        Out run(Req r) throws Exception;
    }

    static final class Out {
        final int code;
        final String message;
        final JsonElement data;

        Out(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static final class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** One decoded request: its String fields and its file parts. */
    static final class Req {
        final StandInServer s;
        final Map<String, String> f;
        final Map<String, Part> files;

        Req(StandInServer s, Map<String, String> f, Map<String, Part> files) {
            this.s = s;
            this.f = f;
            this.files = files;
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            return toInt(s(k));
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject userOrNull() {
            return s.find("users", i("user_id"));
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw no("请先登录");
            return u;
        }

        JsonObject page(List<? extends JsonElement> all) {
            int p = Math.max(1, i("page"));
            JsonArray a = new JsonArray();
            all.stream().skip((long) (p - 1) * PER_PAGE).limit(PER_PAGE).forEach(a::add);
            return obj("total", all.size(), "per_page", PER_PAGE, "current_page", p, "data", a);
        }
    }

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final PrivateKey privateKey;
    private final PublicKey publicKey;
    private final int keyBytes;

    private StandInServer(Path data) throws Exception {
        Path assets = Paths.get("src/main/assets");
        if (!Files.isDirectory(assets)) assets = data.toAbsolutePath().getParent().resolve("../../src/main/assets").normalize();
        KeyFactory kf = KeyFactory.getInstance("RSA");
        privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(pem(assets.resolve("pkcs8_rsa_private_key.pem"))));
        publicKey = kf.generatePublic(new X509EncodedKeySpec(pem(assets.resolve("rsa_public_key.pem"))));
        keyBytes = (((RSAKey) publicKey).getModulus().bitLength() + 7) / 8;
        JsonObject seed = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue; // "_about"
            List<JsonObject> rows = rows(e.getKey());
            e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
        }
        AccountApi.register(this);
        ContentApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on a free loopback port with the rows of the given data file. */
    public static StandInServer start(String dataFile) {
        try {
            return new StandInServer(Paths.get(dataFile));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live rows of a table (created empty when unknown). */
    public synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds a row; gives it the next free id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = rows(table);
        if (!row.has("id")) row.addProperty("id", rows.stream().mapToInt(r -> toInt(str(r, "id"))).max().orElse(0) + 1);
        rows.add(row);
        return row;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void on(String path, Api api) {
        routes.put(path.toLowerCase(Locale.ROOT), api);
    }

    // ---- data helpers ----

    JsonObject find(String table, int id) {
        for (JsonObject r : rows(table)) if (toInt(str(r, "id")) == id && id != 0) return r;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject settings() {
        List<JsonObject> s = rows("settings");
        return s.isEmpty() ? new JsonObject() : s.get(0);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        return toInt(str(o, k));
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static boolean is(JsonObject row, String k, int v) {
        return num(row, k) == v;
    }

    static boolean ids(JsonObject row, String k, int id) {
        JsonElement e = row.get(k);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) if (x.getAsInt() == id) return true;
        return false;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** Copies the named keys that the row has. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row != null && row.has(k)) o.add(k, row.get(k).deepCopy());
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static <T> List<T> sorted(List<T> l, Comparator<T> c) {
        l.sort(c);
        return l;
    }

    static Comparator<JsonObject> newest() {
        return Comparator.<JsonObject>comparingLong(r -> (long) dbl(r, "create_time")).thenComparingInt(r -> num(r, "id")).reversed();
    }

    /** "2" sorts descending, "1" ascending, anything else leaves the order. */
    static void sortBy(List<JsonObject> l, String dir, String key) {
        Comparator<JsonObject> c = Comparator.comparingDouble(r -> dbl(r, key));
        if ("2".equals(dir)) l.sort(c.reversed());
        else if ("1".equals(dir)) l.sort(c);
    }

    static Out ok(String message, JsonElement data) {
        return new Out(200, message, data);
    }

    static Refuse no(String message) {
        return new Refuse(message);
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> f = new LinkedHashMap<>();
            Map<String, Part> files = new LinkedHashMap<>();
            form(x.getRequestURI().getRawQuery(), f);
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ct, f, files);
            else if (body.length > 0) form(new String(body, UTF_8), f);
            String lower = path.toLowerCase(Locale.ROOT);
            Api api = lower.startsWith("index.php/api/") ? routes.get(lower.substring(14)) : null;
            if (api == null && f.containsKey("param")) api = r -> new Out(400, "接口不存在：" + path, null);
            if (api == null) {
                Object[] page;
                synchronized (this) {
                    page = Pages.serve(this, path, f);
                }
                send(x, page == null ? 404 : 200, page == null ? "text/html; charset=utf-8" : (String) page[0],
                        page == null ? Pages.html("404", "页面不存在").getBytes(UTF_8) : (byte[]) page[1]);
                return;
            }
            boolean secret = f.containsKey("param");
            if (secret) {
                JsonObject j = JsonParser.parseString(crypt(f.remove("param"), false)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : j.entrySet())
                    f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().isJsonNull() ? null : e.getValue().toString());
            }
            Out o;
            synchronized (this) {
                try {
                    o = api.run(new Req(this, f, files));
                } catch (Refuse e) {
                    o = new Out(400, e.getMessage(), null);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    o = new Out(500, "服务器错误：" + e, null);
                }
            }
            JsonObject env = obj("code", o.code, "message", o.message);
            if (o.data != null) env.add("data", o.data);
            String reply = GSON.toJson(env);
            send(x, 200, secret ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                    (secret ? crypt(reply, true) : reply).getBytes(UTF_8));
        } catch (Exception | Error e) {
            e.printStackTrace();
            send(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        // No keep-alive: a client never reuses a connection to a server that a test has since stopped.
        x.getResponseHeaders().set("Connection", "close");
        int from = 0, to = b.length - 1;
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Range")));
        if (code == 200 && m.matches() && b.length > 0) {
            if (!m.group(1).isEmpty()) from = Math.min(Integer.parseInt(m.group(1)), b.length - 1);
            if (!m.group(2).isEmpty()) to = Math.min(Integer.parseInt(m.group(2)), b.length - 1);
            code = 206;
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (!head) try (OutputStream os = x.getResponseBody()) {
            os.write(b, from, to - from + 1);
        }
        x.close();
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] b, String ct, Map<String, String> f, Map<String, Part> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        byte[] d = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0 && i + d.length + 1 < b.length && b[i + d.length] != '-') {
            int hs = i + d.length + 2, he = indexOf(b, "\r\n\r\n".getBytes(UTF_8), hs);
            int next = indexOf(b, d, he + 4);
            if (he < 0 || next < 0) return;
            String head = new String(b, hs, he - hs, UTF_8);
            byte[] content = Arrays.copyOfRange(b, he + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) files.put(name, new Part(file, content));
                else f.put(name, new String(content, UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- RSA: PKCS#1 blocks, concatenated, Base64 ----

    private static byte[] pem(Path p) throws IOException {
        String s = Files.readString(p).replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(s);
    }

    /** encrypt: UTF-8 text to Base64 with the public key; else Base64 to text with the private key. */
    String crypt(String text, boolean encrypt) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        Key key = encrypt ? publicKey : privateKey;
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
        byte[] in = encrypt ? text.getBytes(UTF_8) : Base64.getMimeDecoder().decode(text.replace(' ', '+'));
        int block = encrypt ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.write(c.doFinal(in, i, Math.min(block, in.length - i)));
        return encrypt ? Base64.getEncoder().encodeToString(out.toByteArray()) : out.toString(UTF_8);
    }
}
