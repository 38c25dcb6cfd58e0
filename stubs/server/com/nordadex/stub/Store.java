// Stand-in for the app's backend server: the in-memory state loaded from seed.json, and shared helpers.
package com.nordadex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    final List<JsonObject> users, shops, partners, categories, units, measures, products, cities, messages, ledger;
    final List<JsonObject> orders = new ArrayList<JsonObject>();
    final List<JsonObject> disputes = new ArrayList<JsonObject>();
    final List<JsonObject> history = new ArrayList<JsonObject>();
    final List<String> hot = new ArrayList<String>();
    final Map<String, Integer> searchCount = new HashMap<String, Integer>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Set<String>> favors = new HashMap<String, Set<String>>();
    final JsonObject commonCell;
    private int seq = 1000;

    Store(JsonObject seed) {
        users = list(seed, "users");
        shops = list(seed, "shops");
        partners = list(seed, "partners");
        categories = list(seed, "categories");
        units = list(seed, "units");
        measures = list(seed, "measures");
        products = list(seed, "products");
        cities = list(seed, "cities");
        messages = list(seed, "messages");
        ledger = list(seed, "ledger");
        commonCell = seed.getAsJsonObject("common_cell");
        for (JsonElement e : seed.getAsJsonArray("hot")) hot.add(e.getAsString());
        for (JsonObject m : messages) {
            m.addProperty("id", nextId());
            if (!m.has("created_at")) m.addProperty("created_at", now());
        }
        for (JsonObject l : ledger) l.addProperty("id", nextId());
        for (JsonObject p : products) {
            JsonObject sub = byId(categories, s(p, "category_id"));
            JsonObject top = byId(categories, s(sub, "parent_id"));
            p.addProperty("parent_category_id", s(top, "id"));
            p.addProperty("partner_id", s(top, "partner_id"));
            p.addProperty("unit_name", s(byId(units, s(p, "unit_id")), "name"));
            p.addProperty("measure_name", s(byId(measures, s(p, "measure_id")), "name"));
            p.remove("measure_id");
            for (String k : new String[]{"spec", "origin", "discount_price", "content", "remark", "tag", "pic_url"}) {
                if (!p.has(k)) p.addProperty(k, "");
            }
            if (!p.has("is_del")) p.addProperty("is_del", 0);
        }
    }

    static Store load() throws Exception {
        InputStream in;
        File f = new File("stubs/server/seed.json");
        if (f.isFile()) in = new FileInputStream(f);
        else in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found (stubs/server/seed.json)");
        try {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            in.close();
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---- plain value helpers ----

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(String v) {
        try {
            return v == null || v.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject byId(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (s(o, "id").equals(id)) return o;
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) o.add((String) kv[n], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[n], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[n], (Boolean) v);
            else o.addProperty((String) kv[n], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static <T> List<T> page(List<T> l, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, l.size()));
        int to = limit <= 0 ? l.size() : Math.min(l.size(), from + limit);
        return new ArrayList<T>(l.subList(from, to));
    }

    // ---- views sent to the app ----

    static final String[] USER_KEYS = {"id", "mobile", "real_name", "sex", "address", "position", "avatar", "balance",
            "freeze_balance", "credit_line", "pay_day_id", "type", "is_merge", "city_id", "group", "sale_id", "utime", "ctime"};

    JsonObject userOut(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) {
            if (u.has(k)) o.add(k, u.get(k));
            else if (k.equals("sex") || k.equals("type") || k.equals("group")) o.addProperty(k, 0);
            else o.addProperty(k, "");
        }
        JsonObject city = byId(cities, s(u, "city_id"));
        o.addProperty("city", s(city, "en_name"));
        o.addProperty("local_name", s(city, "local_name"));
        o.addProperty("partnerlist", String.valueOf(partners.size()));
        return o;
    }

    JsonObject cityOut(JsonObject c) {
        return obj("id", s(c, "id"), "local_name", s(c, "local_name"), "en_name", s(c, "en_name"));
    }

    JsonObject alpaca(JsonObject p, JsonObject user) {
        JsonObject a = p.deepCopy();
        a.addProperty("is_favored", user != null && favorsOf(s(user, "id")).contains(s(p, "id")) ? "1" : "0");
        a.addProperty("buy_number", 0);
        a.addProperty("sku_search", false);
        a.addProperty("user_remark", "");
        return a;
    }

    static BigDecimal price(JsonObject p) {
        BigDecimal d = money(s(p, "discount_price"));
        return d.compareTo(new BigDecimal("0.01")) >= 0 ? d : money(s(p, "unit_price"));
    }

    // ---- per-user state ----

    JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(users, id);
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) if (s(u, "mobile").equals(mobile)) return u;
        return null;
    }

    Set<String> favorsOf(String userId) {
        Set<String> f = favors.get(userId);
        if (f == null) {
            f = new LinkedHashSet<String>();
            favors.put(userId, f);
        }
        return f;
    }

    List<JsonObject> shopsOf(String userId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject sh : shops) if (s(sh, "user_id").equals(userId) && i(sh, "is_del") == 0) l.add(sh);
        return l;
    }

    JsonObject defaultShop(String userId) {
        List<JsonObject> l = shopsOf(userId);
        for (JsonObject sh : l) if ("1".equals(s(sh, "is_default"))) return sh;
        return l.isEmpty() ? null : l.get(0);
    }

    void message(String userId, int type, String content, String actionId, String orderSn) {
        messages.add(obj("id", nextId(), "user_id", userId, "type", type, "content", content, "created_at", now(),
                "url", "", "action_id", actionId, "order_sn", orderSn, "read", 0));
    }

    void ledger(JsonObject user, String type, String typeName, BigDecimal amount, String sn) {
        ledger.add(obj("id", nextId(), "user_id", s(user, "id"), "sn", sn, "amount", fmt(amount), "type", type,
                "type_name", typeName, "ctime", now()));
    }

    void addBalance(JsonObject user, BigDecimal delta) {
        user.addProperty("balance", fmt(money(s(user, "balance")).add(delta)));
    }

    void addCredit(JsonObject user, BigDecimal delta) {
        user.addProperty("credit_line", fmt(money(s(user, "credit_line")).add(delta)));
    }
}
