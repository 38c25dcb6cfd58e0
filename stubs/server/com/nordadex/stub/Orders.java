// Stand-in for the app's backend server: orders split into supplier batches, payment, receipt and disputes.
package com.nordadex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.nordadex.stub.Store.*;

class Orders {
    private static final String NO_BATCH = "请输入正确的订单批次号";
    private final Store st;

    Orders(Store st) {
        this.st = st;
    }

    JsonElement handle(String path, StubServer.Req r) {
        switch (path) {
            case "/y_order/create": return create(r);
            case "/y_order/list": return list(r);
            case "/y_order/detail": return detail(r);
            case "/y_order/cancle": return cancel(r);
            case "/y_order/orderskulist": return skuList(r);
            case "/y_order/receive": return receive(r);
            case "/y_order/pay": return pay(r);
            case "/y_order/usertroversy": return disputes(r);
            case "/y_order/troversy": return dispute(r);
            case "/y_order/refused": return refuse(r);
            case "/y_order/agree": return agree(r);
            default: return null;
        }
    }

    // ---- create ----

    private JsonElement create(StubServer.Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject shop = byId(st.shopsOf(uid), r.need("shop_id", "请选择收货店铺"));
        if (shop == null) throw new StubServer.Fail(1, "店铺不存在");
        if (i(shop, "status") != 1) throw new StubServer.Fail(1, "店铺未通过审核，不能下单");
        int payType = r.n("pay_type", 1);
        if (payType < 1 || payType > 3) throw new StubServer.Fail(1, "请选择支付方式");
        if (payType != 1 && i(u, "type") == 1) throw new StubServer.Fail(1, "您的账户仅支持货到付款");
        if (payType == 3 && i(u, "pay_day_id") == 0) throw new StubServer.Fail(1, "您的账户未开通账期");
        JsonArray lines = JsonParser.parseString(r.need("order_detail", "请选择商品")).getAsJsonArray();
        if (lines.size() == 0) throw new StubServer.Fail(1, "请选择商品");

        String sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + st.nextId();
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        JsonArray interim = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject in = e.getAsJsonObject();
            int n = i(in, "buy_number");
            if (n <= 0) throw new StubServer.Fail(1, "商品数量有误");
            String skuId = s(in, "sku_id").isEmpty() ? s(in, "id") : s(in, "sku_id");
            long id;
            try {
                id = Long.parseLong(skuId);
            } catch (NumberFormatException ex) {
                id = 0;
            }
            JsonObject line;
            if (id > 0) {
                JsonObject p = byId(st.products, skuId);
                if (p == null || i(p, "is_del") == 1) {
                    throw new StubServer.Fail(1, "商品「" + s(in, "sku_name") + "」已下架，请重新选择");
                }
                line = line(skuId, s(p, "name"), n, s(p, "unit_price"), s(p, "discount_price"), price(p), s(p, "unit_name"), sn);
                line.addProperty("unit_number", s(p, "unit_number"));
                line.addProperty("measure_name", s(p, "measure_name"));
                line.addProperty("partner_id", s(p, "partner_id"));
                group(groups, s(p, "partner_id"), sn).getAsJsonArray("list").add(line);
            } else {
                String name = s(in, "sku_name").isEmpty() ? s(in, "name") : s(in, "sku_name");
                if (name.isEmpty()) throw new StubServer.Fail(1, "请填写临时商品名称");
                BigDecimal price = money(s(in, "unit_price"));
                line = line("0", name, n, fmt(price), "", price, s(in, "unit_name"), sn);
                line.addProperty("unit_id", s(in, "unit_id"));
                interim.add(line);
            }
            line.addProperty("user_remark", s(in, "user_remark"));
        }
        if (groups.isEmpty()) group(groups, s(st.partners.get(0), "id"), sn);
        JsonObject first = groups.values().iterator().next();
        for (JsonElement l : interim) {
            l.getAsJsonObject().addProperty("partner_id", s(first, "partner_id"));
            first.getAsJsonArray("interim").add(l);
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray detail = new JsonArray();
        for (JsonObject g : groups.values()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement l : g.getAsJsonArray("list")) sum = sum.add(money(s(l.getAsJsonObject(), "buy_amount")));
            for (JsonElement l : g.getAsJsonArray("interim")) sum = sum.add(money(s(l.getAsJsonObject(), "buy_amount")));
            g.addProperty("buy_amount", fmt(sum));
            g.addProperty("pay_amount", fmt(sum));
            total = total.add(sum);
            detail.add(g);
        }
        if (payType == 3) {
            if (money(s(u, "credit_line")).compareTo(total) < 0) throw new StubServer.Fail(1, "信用额度不足");
            st.addCredit(u, total.negate());
        }
        JsonObject o = obj("id", st.nextId(), "sn", sn, "status", 0, "pay_type", payType, "buy_amount", fmt(total),
                "pay_amount", fmt(total), "sku_num", lines.size(), "remark", r.s("remark"),
                "receive_address", s(shop, "address"), "contact_name", s(shop, "contact_name"),
                "receive_mobile", s(shop, "contact_mobile"), "shop_name", s(shop, "name"), "ctime", now(),
                "platform", 1, "interim", String.valueOf(interim.size()), "user_id", uid, "shop_id", s(shop, "id"),
                "paid", 0, "detail", detail);
        st.orders.add(o);
        st.message(uid, 3, "您的订单 " + sn + " 已提交，共 " + detail.size() + " 个配送批次，金额 " + fmt(total) + " 元",
                s(o, "id"), sn);
        return obj("order_id", s(o, "id"), "sn", sn, "buy_amount", fmt(total));
    }

    private static JsonObject line(String skuId, String name, int n, String unitPrice, String discount, BigDecimal price,
                                   String unitName, String sn) {
        String amount = fmt(price.multiply(new BigDecimal(n)));
        return obj("sku_id", skuId, "sku_name", name, "buy_number", String.valueOf(n), "real_number", "",
                "unit_price", unitPrice, "discount_price", discount, "unit_name", unitName, "unit_number", "",
                "measure_name", "", "buy_amount", amount, "pay_amount", amount, "order_sn", sn, "status", 0);
    }

    private JsonObject group(Map<String, JsonObject> groups, String partnerId, String sn) {
        JsonObject g = groups.get(partnerId);
        if (g == null) {
            g = obj("id", st.nextId(), "subcontract", sn + "-" + (groups.size() + 1), "status", 0,
                    "company_name", s(byId(st.partners, partnerId), "company_name"), "confirm_status", "0",
                    "partner_id", partnerId, "list", new JsonArray(), "interim", new JsonArray());
            groups.put(partnerId, g);
        }
        return g;
    }

    // ---- read ----

    private JsonObject own(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject o = byId(st.orders, r.need("order_id", "请选择订单"));
        if (o == null || !s(o, "user_id").equals(s(u, "id"))) throw new StubServer.Fail(1, "订单不存在");
        return o;
    }

    private static JsonObject info(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("detail");
        c.remove("paid");
        return c;
    }

    private JsonElement list(StubServer.Req r) {
        JsonObject u = r.user();
        int status = r.n("status", -1);
        String shopId = r.s("shop_id");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (int n = st.orders.size() - 1; n >= 0; n--) {
            JsonObject o = st.orders.get(n);
            if (!s(o, "user_id").equals(s(u, "id")) || !shopId.isEmpty() && !shopId.equals(s(o, "shop_id"))) continue;
            int os = i(o, "status");
            if (status == 1 && os > 1 || status >= 0 && status != 1 && os != status) continue;
            l.add(info(o));
        }
        return obj("num", l.size(), "list", arr(page(l, r.n("offset", 0), r.n("limit", r.n("_limit", 10)))));
    }

    private JsonElement detail(StubServer.Req r) {
        JsonObject o = own(r);
        return obj("order_info", info(o), "detail", o.getAsJsonArray("detail").deepCopy());
    }

    /** 再来一单: unchanged products in list; changed (current data, is_del 0) or gone (is_del 1) ones in invalid. */
    private JsonElement skuList(StubServer.Req r) {
        JsonObject o = own(r);
        JsonObject u = r.user();
        JsonArray list = new JsonArray(), invalid = new JsonArray();
        List<String> seen = new ArrayList<String>();
        for (JsonElement g : o.getAsJsonArray("detail")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject line = e.getAsJsonObject();
                String id = s(line, "sku_id");
                if (seen.contains(id)) continue;
                seen.add(id);
                JsonObject p = byId(st.products, id);
                if (p == null || i(p, "is_del") == 1) {
                    JsonObject a = p != null ? st.alpaca(p, u) : obj("id", id, "name", s(line, "sku_name"),
                            "unit_price", s(line, "unit_price"), "discount_price", s(line, "discount_price"),
                            "unit_name", s(line, "unit_name"), "measure_name", "", "tag", "", "buy_number", 0);
                    a.addProperty("is_del", 1);
                    invalid.add(a);
                } else if (money(s(line, "unit_price")).compareTo(money(s(p, "unit_price"))) != 0
                        || money(s(line, "discount_price")).compareTo(money(s(p, "discount_price"))) != 0) {
                    invalid.add(st.alpaca(p, u));
                } else {
                    list.add(st.alpaca(p, u));
                }
            }
        }
        return obj("num", list.size(), "list", list, "invalid", invalid);
    }

    // ---- money ----

    /** Gives back amount of an order's payment: to the balance if paid online, to the credit line if on account. */
    private void refund(JsonObject u, JsonObject o, BigDecimal amount, String type, String name) {
        if (amount.signum() <= 0) return;
        if (i(o, "pay_type") == 2 && i(o, "paid") == 1) {
            st.addBalance(u, amount);
            st.ledger(u, type, name, amount, s(o, "sn"));
        } else if (i(o, "pay_type") == 3) {
            st.addCredit(u, amount);
        }
    }

    private static void recount(JsonObject o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement g : o.getAsJsonArray("detail")) sum = sum.add(money(s(g.getAsJsonObject(), "pay_amount")));
        o.addProperty("pay_amount", fmt(sum));
    }

    private JsonElement cancel(StubServer.Req r) {
        JsonObject o = own(r);
        JsonObject u = r.user();
        if (i(o, "status") != 0) throw new StubServer.Fail(1, "订单已在处理中，不能取消");
        o.addProperty("status", 3);
        for (JsonElement g : o.getAsJsonArray("detail")) g.getAsJsonObject().addProperty("status", 6);
        refund(u, o, money(s(o, "pay_amount")), "4", "订单退款");
        st.message(s(u, "id"), 3, "您的订单 " + s(o, "sn") + " 已取消", s(o, "id"), s(o, "sn"));
        return new JsonObject();
    }

    private JsonElement pay(StubServer.Req r) {
        JsonObject o = own(r);
        JsonObject u = r.user();
        if (i(o, "status") >= 3) throw new StubServer.Fail(1, "订单已取消");
        if (i(o, "paid") == 1) throw new StubServer.Fail(1, "订单已支付");
        if (i(u, "type") == 1) throw new StubServer.Fail(1, "您的账户仅支持货到付款");
        BigDecimal amount = money(s(o, "pay_amount"));
        if (money(s(u, "balance")).compareTo(amount) < 0) throw new StubServer.Fail(1, "余额不足，请先充值");
        if (i(o, "pay_type") == 3) st.addCredit(u, amount);
        st.addBalance(u, amount.negate());
        st.ledger(u, "1", "订单支付", amount, s(o, "sn"));
        o.addProperty("pay_type", 2);
        o.addProperty("paid", 1);
        st.message(s(u, "id"), 3, "您的订单 " + s(o, "sn") + " 已用余额支付 " + fmt(amount) + " 元", s(o, "id"), s(o, "sn"));
        return new JsonObject();
    }

    // ---- batches ----

    private JsonObject[] batch(JsonObject u, String subcontract) {
        for (JsonObject o : st.orders) {
            if (!s(o, "user_id").equals(s(u, "id"))) continue;
            for (JsonElement g : o.getAsJsonArray("detail")) {
                if (s(g.getAsJsonObject(), "subcontract").equals(subcontract)) return new JsonObject[]{o, g.getAsJsonObject()};
            }
        }
        throw new StubServer.Fail(1, NO_BATCH);
    }

    private JsonElement receive(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject[] og = batch(u, r.s("subcontract"));
        JsonObject o = og[0], g = og[1];
        int status = r.n("status", 3);
        if (status != 3 && status != 4) throw new StubServer.Fail(1, "参数错误");
        if (i(o, "status") >= 3) throw new StubServer.Fail(1, "订单已取消");
        if (i(g, "status") >= 3 && i(g, "status") != 7) throw new StubServer.Fail(1, "该批次已处理");
        g.addProperty("status", status);
        for (String key : new String[]{"list", "interim"}) {
            for (JsonElement e : g.getAsJsonArray(key)) {
                JsonObject line = e.getAsJsonObject();
                line.addProperty("status", status);
                if (status == 3 && s(line, "real_number").isEmpty()) line.addProperty("real_number", s(line, "buy_number"));
                if (status == 4) line.addProperty("pay_amount", "0.00");
            }
        }
        if (status == 4) {
            refund(u, o, money(s(g, "pay_amount")), "4", "拒收退款");
            g.addProperty("pay_amount", "0.00");
        }
        recount(o);
        boolean done = true;
        for (JsonElement e : o.getAsJsonArray("detail")) {
            int gs = i(e.getAsJsonObject(), "status");
            if (gs != 3 && gs != 4 && gs != 5) done = false;
        }
        o.addProperty("status", done ? 2 : 1);
        st.message(s(u, "id"), 3, "订单 " + s(o, "sn") + " 的批次 " + s(g, "subcontract") + (status == 3 ? " 已签收" : " 已拒收"),
                s(o, "id"), s(o, "sn"));
        return new JsonObject();
    }

    // ---- disputes ----

    private List<JsonObject> thread(String subcontract) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject d : st.disputes) if (s(d, "subcontract").equals(subcontract)) l.add(d);
        return l;
    }

    private JsonObject entry(JsonObject o, JsonObject g, String type, BigDecimal amount, String message) {
        JsonObject shop = obj("name", s(o, "shop_name"), "contact_name", s(o, "contact_name"),
                "contact_mobile", s(o, "receive_mobile"), "address", s(o, "receive_address"), "id", s(o, "shop_id"));
        JsonObject d = obj("id", st.nextId(), "type", type, "result", "0", "message", message,
                "dispute_amount", fmt(amount), "utime", String.valueOf(System.currentTimeMillis() / 1000),
                "shop", shop, "subcontract", s(g, "subcontract"), "user_id", s(o, "user_id"));
        st.disputes.add(d);
        return d;
    }

    private BigDecimal claim(StubServer.Req r, JsonObject g) {
        BigDecimal amount = money(r.s("dispute_amount"));
        if (amount.compareTo(new BigDecimal("0.01")) < 0) throw new StubServer.Fail(1, "请输入争议金额");
        if (amount.compareTo(money(s(g, "pay_amount"))) > 0) throw new StubServer.Fail(1, "争议金额不能超过批次金额");
        if (r.s("message").isEmpty()) throw new StubServer.Fail(1, "请填写争议内容");
        return amount;
    }

    /** The supplier's side answers each claim with an offer halfway between its last offer (or zero) and the claim. */
    private void supplierReply(JsonObject o, JsonObject g, BigDecimal claim, BigDecimal lastOffer) {
        BigDecimal offer = claim.add(lastOffer).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
        entry(o, g, "1", offer, s(g, "company_name") + "：核实后可退款 " + fmt(offer) + " 元");
    }

    private JsonElement disputes(StubServer.Req r) {
        JsonObject u = r.user();
        batch(u, r.s("subcontract"));
        List<JsonObject> l = thread(r.s("subcontract"));
        if (l.isEmpty()) throw new StubServer.Fail(1, NO_BATCH);
        JsonArray out = new JsonArray();
        for (JsonObject d : l) {
            JsonObject c = d.deepCopy();
            c.remove("subcontract");
            c.remove("user_id");
            out.add(c);
        }
        return obj("list", out);
    }

    private JsonElement dispute(StubServer.Req r) {
        JsonObject[] og = batch(r.user(), r.s("subcontract"));
        if (i(og[0], "status") >= 3) throw new StubServer.Fail(1, "订单已取消");
        if (!thread(s(og[1], "subcontract")).isEmpty()) throw new StubServer.Fail(1, "该批次已提交过争议");
        BigDecimal amount = claim(r, og[1]);
        entry(og[0], og[1], "0", amount, r.s("message"));
        supplierReply(og[0], og[1], amount, BigDecimal.ZERO);
        return new JsonObject();
    }

    /** The last entry of a thread, if it is an open supplier offer with this id that belongs to the user. */
    private JsonObject openOffer(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject d = byId(st.disputes, r.need("id", "请选择争议记录"));
        if (d == null || !s(d, "user_id").equals(s(u, "id"))) throw new StubServer.Fail(1, "争议记录不存在");
        List<JsonObject> l = thread(s(d, "subcontract"));
        if (l.get(l.size() - 1) != d || !s(d, "type").equals("1") || !s(d, "result").equals("0")) {
            throw new StubServer.Fail(1, "该争议记录已处理");
        }
        return d;
    }

    private JsonElement refuse(StubServer.Req r) {
        JsonObject d = openOffer(r);
        JsonObject[] og = batch(r.user(), s(d, "subcontract"));
        BigDecimal amount = claim(r, og[1]);
        d.addProperty("result", "2");
        entry(og[0], og[1], "0", amount, r.s("message"));
        supplierReply(og[0], og[1], amount, money(s(d, "dispute_amount")));
        return new JsonObject();
    }

    private JsonElement agree(StubServer.Req r) {
        JsonObject d = openOffer(r);
        JsonObject u = r.user();
        JsonObject[] og = batch(u, s(d, "subcontract"));
        JsonObject o = og[0], g = og[1];
        d.addProperty("result", "1");
        BigDecimal amount = money(s(d, "dispute_amount")).min(money(s(g, "pay_amount")));
        entry(o, g, "0", amount, "同意退款 " + fmt(amount) + " 元").addProperty("result", "1");
        g.addProperty("pay_amount", fmt(money(s(g, "pay_amount")).subtract(amount)));
        recount(o);
        refund(u, o, amount, "5", "争议退款");
        st.message(s(u, "id"), 3, "订单 " + s(o, "sn") + " 的批次 " + s(g, "subcontract") + " 争议已解决，退款 " + fmt(amount) + " 元",
                s(o, "id"), s(o, "sn"));
        return new JsonObject();
    }
}
