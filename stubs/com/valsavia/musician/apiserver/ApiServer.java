/* Stand-in for the app's API server: a small HTTP server on 127.0.0.1 answering the endpoints the
 * app calls from in-memory data (DataStore). Replies are HTTP 200 with {code, msg, data, ...};
 * a request of a logged-in user carries the header "session". */
package com.valsavia.musician.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    public interface Endpoint {
        Object handle(Req r) throws Exception;
    }

    /** One request: JSON body or multipart form, query, and the session's user. */
    public static class Req {
        public JsonObject body = new JsonObject();
        public Map<String, String> form = new HashMap<>();   // query and multipart fields
        public Map<String, String> fileNames = new HashMap<>();
        public Map<String, byte[]> files = new HashMap<>();
        public DataStore.User user;

        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.get(key);
        }

        public BigDecimal dec(String key) {
            String s = str(key);
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        }

        public long lng(String key, long def) {
            BigDecimal d = dec(key);
            return d == null ? def : d.longValue();
        }

        public int num(String key, int def) {
            return (int) lng(key, def);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    public final DataStore db;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private ApiServer(HttpServer server, DataStore db) {
        this.server = server;
        this.db = db;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data of system property apiserver.data
     *  or stubs/api-server-data.json. */
    public static ApiServer start(int port) throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        File data = new File(System.getProperty("apiserver.data", "stubs/api-server-data.json"));
        String base = "http://127.0.0.1:" + hs.getAddress().getPort() + "/";
        ApiServer s = new ApiServer(hs, DataStore.load(data, base));
        AccountApi.register(s, s.db);
        HomeApi.register(s, s.db);
        WorksApi.register(s, s.db);
        WalletApi.register(s, s.db);
        MiscApi.register(s, s.db);
        hs.createContext("/", s::handle);
        hs.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return db.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to that phone for that type, as printed on the console (null if none). */
    public String lastSmsCode(String phone, long type) {
        synchronized (db) {
            return db.lastSmsCode(phone, type);
        }
    }

    /** The code of the last SMS sent (the README's start types it as $sms). */
    public String lastSmsCode() {
        synchronized (db) {
            String line = db.smsLog.isEmpty() ? null : db.smsLog.get(db.smsLog.size() - 1);
            return line == null ? null : line.substring(line.lastIndexOf(' ') + 1);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + s.baseUrl());
    }

    /** Registers a path (no leading slash); open ones need no session. */
    void on(String path, boolean openPath, Endpoint e) {
        routes.put(path, e);
        if (openPath) open.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", "").replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] f;
                synchronized (db) {
                    f = db.file(path.substring(6));
                }
                // Files may be read from other origins, as the contract viewer's page does.
                ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), f);
                return;
            }
            Endpoint e = routes.get(path);
            if (e == null) {
                send(ex, 404, "application/json; charset=utf-8", json(fail(404, "接口不存在")));
                return;
            }
            Req r = parse(ex);
            Object reply;
            synchronized (db) {
                r.user = db.userBySession(ex.getRequestHeaders().getFirst("session"));
                if (r.user == null && !open.contains(path)) reply = fail(900, "登录已失效，请重新登录");
                else {
                    try {
                        reply = e.handle(r);
                    } catch (Exception err) {
                        reply = fail(500, "服务器错误：" + err);
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply));
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(r, bytes, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (bytes.length > 0) {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        return r;
    }

    private static void parseMultipart(Req r, byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;   // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(b, headEnd + 4, data, 0, data.length);
                String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    r.files.put(name, data);
                    r.fileNames.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    r.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // reply helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "成功", "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    /** One page of a list: {list, pageNum, pageSize, total, totalPage, pages, hasNextPage}. */
    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        pageNum = Math.max(1, pageNum);
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))),
                "pageNum", pageNum, "pageSize", pageSize, "total", all.size(), "totalPage", totalPage,
                "pages", totalPage, "hasNextPage", pageNum < totalPage);
    }
}
