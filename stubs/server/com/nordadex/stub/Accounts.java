// Stand-in for the app's backend server: users, SMS codes, shops, messages, the ledger and balance.
package com.nordadex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.nordadex.stub.Store.*;

class Accounts {
    private final Store st;
    private final StubServer server;

    Accounts(Store st, StubServer server) {
        this.st = st;
        this.server = server;
    }

    JsonElement handle(String path, StubServer.Req r) {
        switch (path) {
            case "/y_user/login": return login(r);
            case "/y_user/getuserinfo": return userInfo(r.user());
            case "/y_user/reg": return register(r);
            case "/y_user/sendsms": return sendSms(r);
            case "/y_user/logout": r.user(); st.tokens.remove(r.s("access_token")); return new JsonObject();
            case "/y_user/editpwd": return editPwd(r);
            case "/y_user/perfect": return perfect(r);
            case "/y_user/changesinglestatus": return merge(r);
            case "/y_user/income": return income(r);
            case "/y_user/addRecharge": return recharge(r);
            case "/": return accountTime(r.user());
            case "/y_message/count": return messageCount(r.user());
            case "/y_message/list": return messageList(r);
            case "/y_shop/list": return shopList(r);
            case "/y_shop/create": return shopCreate(r);
            case "/y_shop/update": return shopUpdate(r);
            case "/y_shop/delete": return shopDelete(r);
            case "/y_shop/updatedefault": return shopDefault(r);
            default: return null;
        }
    }

    // ---- user ----

    private JsonElement login(StubServer.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String pwd = r.need("pwd", "请输入密码");
        JsonObject u = st.userByMobile(mobile);
        if (u == null || !s(u, "pwd").equals(pwd)) throw new StubServer.Fail(1, "手机号或密码错误");
        return obj("access_token", issueToken(u), "info", st.userOut(u));
    }

    private String issueToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, s(u, "id"));
        return token;
    }

    private JsonElement userInfo(JsonObject u) {
        JsonArray partnerInfo = new JsonArray();
        for (JsonObject p : st.partners) {
            JsonArray cats = new JsonArray();
            if (partnerInfo.size() == 0 && st.commonCell != null) cats.add(st.commonCell);
            for (JsonObject c : st.categories) {
                if ("0".equals(s(c, "parent_id")) && s(c, "partner_id").equals(s(p, "id"))) cats.add(c);
            }
            partnerInfo.add(obj("partnerinfo", obj("id", s(p, "id"), "company_name", s(p, "company_name")), "category", cats));
        }
        JsonObject shop = st.defaultShop(s(u, "id"));
        return obj("userInfo", st.userOut(u), "shopInfo", shop == null ? new JsonObject() : shop, "partnerInfo", partnerInfo);
    }

    private JsonElement sendSms(StubServer.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail(1, "手机号格式不正确");
        int type = r.n("send_type", 1);
        boolean known = st.userByMobile(mobile) != null;
        if (type == 1 && known) throw new StubServer.Fail(1, "该手机号已注册");
        if (type == 2 && !known) throw new StubServer.Fail(1, "该手机号未注册");
        server.sendSms(mobile, type);
        return new JsonObject();
    }

    private JsonElement register(StubServer.Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail(1, "手机号格式不正确");
        String pwd = r.need("pwd", "请输入密码");
        if (pwd.length() < 6) throw new StubServer.Fail(1, "密码不能少于6位");
        if (!r.s("confirm_pwd").isEmpty() && !r.s("confirm_pwd").equals(pwd)) throw new StubServer.Fail(1, "两次输入的密码不一致");
        String code = st.smsCodes.get(mobile + "#1");
        if (code == null || !code.equals(r.s("code"))) throw new StubServer.Fail(1, "验证码错误");
        if (st.userByMobile(mobile) != null) throw new StubServer.Fail(1, "该手机号已注册");
        st.smsCodes.remove(mobile + "#1");
        JsonObject city = st.cities.get(0);
        JsonObject u = obj("id", st.nextId(), "mobile", mobile, "pwd", pwd, "real_name", "", "sex", 0, "type", 0,
                "balance", "0.00", "freeze_balance", "0.00", "credit_line", "0.00", "pay_day_id", "0", "is_merge", "0",
                "city_id", s(city, "id"), "group", 0, "sale_id", r.s("sale_id"), "ctime", now(), "utime", now());
        st.users.add(u);
        st.shops.add(obj("id", st.nextId(), "user_id", s(u, "id"), "name", mobile.substring(7) + "号店", "address",
                s(city, "local_name"), "contact_name", "", "contact_mobile", mobile, "best_time", "", "area_id", 0,
                "status", 1, "is_default", "1", "shop_type", "1", "city", s(city, "en_name"), "is_del", 0));
        st.message(s(u, "id"), 0, "欢迎注册，祝您生意兴隆！", "", "");
        return obj("access_token", issueToken(u), "info", st.userOut(u));
    }

    private JsonElement editPwd(StubServer.Req r) {
        JsonObject u = r.user();
        if (!s(u, "pwd").equals(r.s("pwd"))) throw new StubServer.Fail(1, "原密码错误");
        String pwd = r.need("new_pwd", "请输入新密码");
        if (pwd.length() < 6) throw new StubServer.Fail(1, "密码不能少于6位");
        if (!r.s("confirm_pwd").isEmpty() && !r.s("confirm_pwd").equals(pwd)) throw new StubServer.Fail(1, "两次输入的密码不一致");
        u.addProperty("pwd", pwd);
        return new JsonObject();
    }

    private JsonElement perfect(StubServer.Req r) {
        JsonObject u = r.user();
        for (String k : new String[]{"real_name", "address", "position"}) {
            if (r.p.containsKey(k)) u.addProperty(k, r.s(k));
        }
        if (r.p.containsKey("sex")) u.addProperty("sex", r.n("sex", 0));
        u.addProperty("utime", now());
        return st.userOut(u);
    }

    private JsonElement merge(StubServer.Req r) {
        JsonObject u = r.user();
        String type = r.s("type");
        if (!type.equals("0") && !type.equals("1")) throw new StubServer.Fail(1, "参数错误");
        u.addProperty("is_merge", type);
        return obj("status", "1");
    }

    private JsonElement accountTime(JsonObject u) {
        return obj("credit_line", s(u, "credit_line"), "balance", s(u, "balance"), "pay_day_id", s(u, "pay_day_id"));
    }

    // ---- ledger ----

    static boolean isIncome(String type) {
        return type.equals("0") || type.equals("4") || type.equals("5") || type.equals("6");
    }

    private JsonElement income(StubServer.Req r) {
        JsonObject u = r.user();
        String type = r.s("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int n = st.ledger.size() - 1; n >= 0; n--) {
            JsonObject l = st.ledger.get(n);
            if (!s(l, "user_id").equals(s(u, "id"))) continue;
            boolean in = isIncome(s(l, "type"));
            if (type.equals("1") && !in || type.equals("2") && in) continue;
            rows.add(l);
        }
        return obj("num", rows.size(), "balance", s(u, "balance"),
                "list", arr(page(rows, r.n("offset", 0), r.n("limit", r.n("_limit", 10)))));
    }

    private JsonElement recharge(StubServer.Req r) {
        JsonObject u = r.user();
        BigDecimal amount = money(r.need("amount", "请输入金额"));
        if (amount.compareTo(new BigDecimal("0.01")) < 0) throw new StubServer.Fail(1, "请输入正确的金额");
        String sn = r.need("recharge_sn", "请输入银行流水号");
        st.addBalance(u, amount);
        st.ledger(u, "0", "充值", amount, sn);
        st.message(s(u, "id"), 4, "您的汇款 " + fmt(amount) + " 元已到账，当前余额 " + s(u, "balance") + " 元", "", "");
        return new JsonObject();
    }

    // ---- messages ----

    private JsonElement messageCount(JsonObject u) {
        int count = 0;
        for (JsonObject m : st.messages) if (s(m, "user_id").equals(s(u, "id")) && i(m, "read") == 0) count++;
        return obj("count", count);
    }

    private JsonElement messageList(StubServer.Req r) {
        JsonObject u = r.user();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (int n = st.messages.size() - 1; n >= 0; n--) {
            if (s(st.messages.get(n), "user_id").equals(s(u, "id"))) mine.add(st.messages.get(n));
        }
        int limit = r.n("limit", r.n("_limit", 10));
        int offset = r.p.containsKey("offset") ? r.n("offset", 0) : (r.n("page", 1) - 1) * limit;
        JsonArray out = new JsonArray();
        for (JsonObject m : page(mine, offset, limit)) {
            m.addProperty("read", 1);
            JsonObject o = m.deepCopy();
            o.remove("read");
            o.remove("user_id");
            out.add(o);
        }
        return obj("num", mine.size(), "messages", out);
    }

    // ---- shops ----

    private JsonObject ownShop(JsonObject u, StubServer.Req r) {
        JsonObject shop = byId(st.shopsOf(s(u, "id")), r.need("shop_id", "请选择店铺"));
        if (shop == null) throw new StubServer.Fail(1, "店铺不存在");
        return shop;
    }

    private JsonElement shopList(StubServer.Req r) {
        JsonObject u = r.user();
        String city = r.s("city");
        JsonArray out = new JsonArray();
        for (JsonObject sh : st.shopsOf(s(u, "id"))) {
            if (!city.isEmpty() && !city.equals(s(sh, "city"))) continue;
            if (r.s("is_default").equals("1") && !"1".equals(s(sh, "is_default"))) continue;
            out.add(sh);
        }
        return out;
    }

    private void fill(JsonObject shop, StubServer.Req r, String... keys) {
        for (String k : keys) {
            if (r.p.containsKey(k)) shop.addProperty(k, r.s(k));
        }
        if (r.p.containsKey("area_id")) shop.addProperty("area_id", r.n("area_id", 0));
        if (s(shop, "name").isEmpty() || s(shop, "contact_name").isEmpty() || s(shop, "contact_mobile").isEmpty()
                || s(shop, "address").isEmpty()) {
            throw new StubServer.Fail(1, "请填写完整的店铺信息");
        }
        shop.addProperty("utime", now());
    }

    private JsonElement shopCreate(StubServer.Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject shop;
        if (!r.s("shop_id").isEmpty()) {
            shop = ownShop(u, r).deepCopy();
        } else {
            shop = obj("id", "", "user_id", uid, "status", 1, "is_default", st.shopsOf(uid).isEmpty() ? "1" : "0",
                    "shop_type", "1", "area_id", 0, "best_time", "", "is_del", 0, "ctime", now());
        }
        fill(shop, r, "name", "contact_name", "contact_mobile", "best_time", "address", "city");
        shop.addProperty("status", 1);
        if (s(shop, "id").isEmpty()) {
            shop.addProperty("id", st.nextId());
            st.shops.add(shop);
        } else {
            st.shops.set(st.shops.indexOf(byId(st.shops, s(shop, "id"))), shop);
        }
        return shop;
    }

    private JsonElement shopUpdate(StubServer.Req r) {
        JsonObject shop = ownShop(r.user(), r);
        JsonObject copy = shop.deepCopy();
        fill(copy, r, "name", "contact_name", "contact_mobile", "best_time", "address", "city");
        for (String k : copy.keySet()) shop.add(k, copy.get(k));
        return shop;
    }

    private JsonElement shopDelete(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject shop = ownShop(u, r);
        if (st.shopsOf(s(u, "id")).size() <= 1) throw new StubServer.Fail(1, "至少需要保留一个店铺");
        shop.addProperty("is_del", 1);
        if ("1".equals(s(shop, "is_default"))) {
            shop.addProperty("is_default", "0");
            JsonObject next = null;
            for (JsonObject sh : st.shopsOf(s(u, "id"))) if (next == null || i(sh, "status") == 1 && i(next, "status") != 1) next = sh;
            next.addProperty("is_default", "1");
        }
        return new JsonObject();
    }

    private JsonElement shopDefault(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject shop = ownShop(u, r);
        if (i(shop, "status") != 1) throw new StubServer.Fail(1, "店铺未通过审核，不能设为默认");
        for (JsonObject sh : st.shopsOf(s(u, "id"))) sh.addProperty("is_default", sh == shop ? "1" : "0");
        return new JsonObject();
    }
}
