// Stand-in for the app's backend server: cities, categories, products, search, favourites and cart checks.
package com.nordadex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.nordadex.stub.Store.*;

class Catalog {
    private final Store st;

    Catalog(Store st) {
        this.st = st;
    }

    JsonElement handle(String path, StubServer.Req r) {
        switch (path) {
            case "/y_common/citylist": return cities(r);
            case "/y_common/regionlist": return regions(r);
            case "/y_category/top": return categories("0", "number");
            case "/y_category/sub": return subCategories(r);
            case "/y_sku/list": return skuList(r);
            case "/y_sku/detail": return detail(r);
            case "/y_sku/search": return search(r);
            case "/y_sku/hotsearch": return hotSearch();
            case "/y_sku/hissearch": return history(r);
            case "/y_sku/delhissearch": return clearHistory(r);
            case "/y_sku/common": return common(r);
            case "/y_sku/addfavor": return addFavor(r);
            case "/y_sku/delfavor": st.favorsOf(s(r.user(), "id")).remove(r.need("id", "请选择商品")); return new JsonObject();
            case "/y_sku/listfavor": return favorList(r);
            case "/y_sku/getDict": return obj("unit", arr(st.units), "measure", arr(st.measures));
            case "/y_sku/skunameverify": return verifyName(r);
            case "/y_sku/shopskuverify": return verifyCart(r);
            default: return null;
        }
    }

    private JsonElement cities(StubServer.Req r) {
        boolean hot = r.s("hot").equals("1");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.cities) if (!hot || i(c, "hot") == 1) out.add(st.cityOut(c));
        return out;
    }

    private JsonElement regions(StubServer.Req r) {
        JsonObject city = byId(st.cities, r.need("city_id", "请选择城市"));
        if (city == null) throw new StubServer.Fail(1, "城市不存在");
        return city.has("regions") ? city.getAsJsonArray("regions") : new JsonArray();
    }

    private JsonElement categories(String parentId, String countKey) {
        JsonArray list = new JsonArray();
        for (JsonObject c : st.categories) if (s(c, "parent_id").equals(parentId)) list.add(c);
        return countKey == null ? obj("list", list) : obj(countKey, list.size(), "list", list);
    }

    private JsonElement subCategories(StubServer.Req r) {
        String parent = r.s("parent_id", "category_id", "id", "pid");
        if (parent.isEmpty()) throw new StubServer.Fail(1, "请选择分类");
        return categories(parent, null);
    }

    // ---- product lists ----

    static JsonObject listData(List<JsonObject> all, StubServer.Req r, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject p : page(all, r.n("offset", 0), r.n("limit", r.n("_limit", 10)))) list.add(p);
        return obj("num", all.size(), "list", list, "invalid", new JsonArray());
    }

    private List<JsonObject> live(JsonObject user) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : st.products) if (i(p, "is_del") == 0) l.add(st.alpaca(p, user));
        return l;
    }

    private Map<String, Integer> sales(String userId) {
        Map<String, Integer> m = new HashMap<String, Integer>();
        for (JsonObject o : st.orders) {
            if (userId != null && !s(o, "user_id").equals(userId) || i(o, "status") >= 3) continue;
            for (JsonElement g : o.getAsJsonArray("detail")) {
                for (JsonElement line : g.getAsJsonObject().getAsJsonArray("list")) {
                    String id = s(line.getAsJsonObject(), "sku_id");
                    Integer n = m.get(id);
                    m.put(id, (n == null ? 0 : n) + i(line.getAsJsonObject(), "buy_number"));
                }
            }
        }
        return m;
    }

    private JsonElement skuList(StubServer.Req r) {
        JsonObject user = r.userOrNull();
        String cat = r.s("category_id"), parent = r.s("parent_category_id");
        int tag = r.n("tag", 0);
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : live(user)) {
            if (!cat.isEmpty() && !cat.equals(s(p, "category_id")) && !cat.equals(s(p, "parent_category_id"))) continue;
            if (!parent.isEmpty() && !parent.equals("0") && !parent.equals(s(p, "parent_category_id"))) continue;
            if (tag == 3 && money(s(p, "discount_price")).signum() <= 0) continue;
            l.add(p);
        }
        if (tag == 1) {
            final Map<String, Integer> sold = sales(null);
            Collections.sort(l, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return count(sold, s(b, "id")) - count(sold, s(a, "id"));
                }
            });
        } else if (tag == 2) {
            Collections.reverse(l);
        }
        return listData(l, r, user);
    }

    private static int count(Map<String, Integer> m, String k) {
        Integer n = m.get(k);
        return n == null ? 0 : n;
    }

    private JsonElement detail(StubServer.Req r) {
        JsonObject p = byId(st.products, r.need("id", "请选择商品"));
        if (p == null) throw new StubServer.Fail(1, "商品不存在");
        return st.alpaca(p, r.userOrNull());
    }

    private JsonElement search(StubServer.Req r) {
        JsonObject user = r.user();
        String key = r.need("name", "请输入搜索关键字");
        List<JsonObject> l = new ArrayList<JsonObject>();
        String k = key.toLowerCase();
        for (JsonObject p : live(user)) {
            if ((s(p, "name") + " " + s(p, "spec") + " " + s(p, "origin")).toLowerCase().contains(k)) {
                p.addProperty("sku_search", true);
                l.add(p);
            }
        }
        if (r.n("offset", 0) == 0) {
            st.searchCount.put(key, count(st.searchCount, key) + 1);
            for (Iterator<JsonObject> it = st.history.iterator(); it.hasNext(); ) {
                JsonObject h = it.next();
                if (s(h, "user_id").equals(s(user, "id")) && s(h, "keyword").equals(key)) it.remove();
            }
            st.history.add(obj("id", Long.parseLong(st.nextId()), "user_id", s(user, "id"), "keyword", key, "ctime", now()));
        }
        return listData(l, r, user);
    }

    private JsonElement hotSearch() {
        Map<String, Integer> rank = new LinkedHashMap<String, Integer>();
        for (String h : st.hot) rank.put(h, count(st.searchCount, h));
        for (Map.Entry<String, Integer> e : st.searchCount.entrySet()) {
            if (e.getValue() >= 2) rank.put(e.getKey(), e.getValue());
        }
        final Map<String, Integer> m = rank;
        List<String> words = new ArrayList<String>(rank.keySet());
        Collections.sort(words, new Comparator<String>() {
            public int compare(String a, String b) {
                return m.get(b) - m.get(a);
            }
        });
        JsonArray list = new JsonArray();
        for (String w : page(words, 0, 10)) list.add(obj("id", String.valueOf(list.size() + 1), "name", w));
        return obj("num", list.size(), "list", list);
    }

    private JsonElement history(StubServer.Req r) {
        JsonObject user = r.user();
        String filter = r.s("search");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (int n = st.history.size() - 1; n >= 0; n--) {
            JsonObject h = st.history.get(n);
            if (s(h, "user_id").equals(s(user, "id")) && s(h, "keyword").contains(filter)) {
                l.add(obj("id", h.get("id"), "keyword", s(h, "keyword")));
            }
        }
        return obj("num", l.size(), "list", arr(page(l, r.n("offset", 0), r.n("limit", 20))));
    }

    private JsonElement clearHistory(StubServer.Req r) {
        JsonObject user = r.user();
        String id = r.s("sku_id", "id");
        for (Iterator<JsonObject> it = st.history.iterator(); it.hasNext(); ) {
            JsonObject h = it.next();
            if (s(h, "user_id").equals(s(user, "id")) && (id.isEmpty() || id.equals("0") || id.equals(s(h, "id")))) it.remove();
        }
        return new JsonObject();
    }

    /** 常购: products this user ordered, most often first; a user without orders sees the suppliers' products. */
    private JsonElement common(StubServer.Req r) {
        JsonObject user = r.user();
        final Map<String, Integer> sold = sales(s(user, "id"));
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : live(user)) if (sold.isEmpty() || sold.containsKey(s(p, "id"))) l.add(p);
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return count(sold, s(b, "id")) - count(sold, s(a, "id"));
            }
        });
        return listData(l, r, user);
    }

    private JsonElement addFavor(StubServer.Req r) {
        JsonObject user = r.user();
        JsonObject p = byId(st.products, r.need("sku_id", "请选择商品"));
        if (p == null || i(p, "is_del") == 1) throw new StubServer.Fail(1, "商品不存在或已下架");
        st.favorsOf(s(user, "id")).remove(s(p, "id"));
        st.favorsOf(s(user, "id")).add(s(p, "id"));
        return new JsonObject();
    }

    private JsonElement favorList(StubServer.Req r) {
        JsonObject user = r.user();
        List<JsonObject> live = new ArrayList<JsonObject>();
        JsonArray gone = new JsonArray();
        for (String id : st.favorsOf(s(user, "id"))) {
            JsonObject p = byId(st.products, id);
            if (i(p, "is_del") == 0) live.add(0, st.alpaca(p, user));
            else gone.add(st.alpaca(p, user));
        }
        JsonObject data = listData(live, r, user);
        data.add("invalid", gone);
        return data;
    }

    private JsonElement verifyName(StubServer.Req r) {
        r.user();
        String name = r.need("name", "请输入商品名称");
        for (JsonObject p : st.products) {
            if (i(p, "is_del") == 0 && s(p, "name").trim().equalsIgnoreCase(name)) return obj("type", "1");
        }
        return obj("type", "0");
    }

    /** Returns only the cart lines that are gone (is_del 1) or whose price changed (current data, is_del 0). */
    private JsonElement verifyCart(StubServer.Req r) {
        JsonObject user = r.user();
        JsonArray cart = JsonParser.parseString(r.need("sku_detail", "购物车为空")).getAsJsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : cart) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = byId(st.products, s(item, "id"));
            if (p == null || i(p, "is_del") == 1) {
                JsonObject gone = p == null ? item.deepCopy() : st.alpaca(p, user);
                gone.addProperty("is_del", 1);
                list.add(gone);
            } else if (money(s(item, "unit_price")).compareTo(money(s(p, "unit_price"))) != 0
                    || money(s(item, "discount_price")).compareTo(money(s(p, "discount_price"))) != 0) {
                list.add(st.alpaca(p, user));
            }
        }
        return obj("num", list.size(), "list", list, "invalid", new JsonArray());
    }
}
