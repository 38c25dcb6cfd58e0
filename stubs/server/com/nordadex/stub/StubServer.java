// Stand-in for the app's backend server: HTTP on loopback, parameter parsing, the JSON envelope and the SMS outbox.
package com.nordadex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubServer implements HttpHandler {

    static class Fail extends RuntimeException {
        final int errno;

        Fail(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    /** One request's merged query and form parameters, plus the caller's token lookup. */
    static class Req {
        final Map<String, String> p;
        final Store st;

        Req(Store st, Map<String, String> p) {
            this.st = st;
            this.p = p;
        }

        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return "";
        }

        String need(String key, String msg) {
            String v = s(key);
            if (v.isEmpty()) throw new Fail(1, msg);
            return v;
        }

        int n(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject user() {
            JsonObject u = st.userByToken(s("access_token", "accesstoken"));
            if (u == null) throw new Fail(2, "登录已过期，请重新登录");
            return u;
        }

        JsonObject userOrNull() {
            return st.userByToken(s("access_token", "accesstoken"));
        }
    }

    private static final Set<String> LIST_PATHS = new HashSet<String>(Arrays.asList("/y_sku/list", "/y_sku/search",
            "/y_sku/common", "/y_sku/listfavor", "/y_sku/shopskuverify", "/y_order/orderskulist", "/y_category/sub"));

    private static StubServer running;

    private final Store store;
    private final Accounts accounts;
    private final Catalog catalog;
    private final Orders orders;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private HttpServer http;
    private String url;

    StubServer(Store store) {
        this.store = store;
        this.accounts = new Accounts(store, this);
        this.catalog = new Catalog(store);
        this.orders = new Orders(store);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns "http://127.0.0.1:PORT". */
    public static synchronized String start(int port) {
        if (running != null && (port == 0 || port == running.http.getAddress().getPort())) return running.url;
        StubServer s;
        try {
            s = new StubServer(Store.load());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
        s.http.createContext("/", s);
        s.http.start();
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
        running = s;
        return s.url;
    }

    /** The server started last, or null. */
    public static StubServer get() {
        return running;
    }

    public String url() {
        return url;
    }

    /** The last SMS code sent to mobile for send_type type (1 sign-up, 2 forgotten password), or null. */
    public synchronized String smsCode(String mobile, int type) {
        return store.smsCodes.get(mobile + "#" + type);
    }

    /** Sets one field of a product, as the supplier's back office would; tests change prices and take goods off sale. */
    public synchronized void setProduct(String id, String key, String value) {
        Store.byId(store.products, id).addProperty(key, value);
    }

    /** Until called again with null, requests for path get HTTP status, or with 0 a dropped connection. */
    public synchronized void fail(String path, Integer status) {
        if (status == null) failures.remove(path);
        else failures.put(path, status);
    }

    String sendSms(String mobile, int type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        store.smsCodes.put(mobile + "#" + type, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<String, String>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type, p);
                else form(new String(body, StandardCharsets.UTF_8), p);
            }
            URI uri = ex.getRequestURI();
            // A doubled leading slash makes URI read the first segment as a host, so it is put back.
            String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getPath();
            path = path.replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            JsonObject res;
            Integer failure;
            synchronized (this) {
                failure = failures.get(path);
                res = failure != null ? null : answer(path, new Req(store, p));
            }
            if (failure != null) {
                if (failure != 0) ex.sendResponseHeaders(failure, -1);
                return;
            }
            byte[] out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            ex.close();
        }
    }

    JsonObject answer(String path, Req r) {
        JsonObject res = new JsonObject();
        JsonElement data;
        try {
            data = accounts.handle(path, r);
            if (data == null) data = catalog.handle(path, r);
            if (data == null) data = orders.handle(path, r);
            if (data == null) throw new Fail(1, "接口不存在：" + path);
            res.addProperty("errno", 0);
            res.addProperty("errmsg", "");
        } catch (Fail f) {
            res.addProperty("errno", f.errno);
            res.addProperty("errmsg", f.getMessage());
            data = errorData(path);
        } catch (RuntimeException e) {
            System.err.println("stub server " + path + ": " + e);
            res.addProperty("errno", 1);
            res.addProperty("errmsg", "请求参数有误");
            data = errorData(path);
        }
        if (path.equals("/y_shop/update")) {
            res.add("consignee", data);
        } else {
            res.add("data", data);
        }
        if (path.equals("/y_message/count")) {
            res.add("error_code", res.get("errno"));
            res.add("error_desc", res.get("errmsg"));
        }
        return res;
    }

    /** Product-list callers read data.list and data.invalid even on errors, so those keep the list shape. */
    private static JsonObject errorData(String path) {
        return LIST_PATHS.contains(path) ? Store.obj("list", new JsonArray(), "invalid", new JsonArray(), "num", 0)
                : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }

    /** Reads the plain fields of a multipart body; file parts are skipped. */
    private static void multipart(byte[] body, String type, Map<String, String> p) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0 || head.contains("filename=")) continue;
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
