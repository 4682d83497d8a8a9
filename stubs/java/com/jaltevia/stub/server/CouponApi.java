/*
 * Stand-in for the API's coupon service. Each user starts with the coupons of coupon-seed.json;
 * codes from coupon-codes.json bind a new coupon once (to whoever binds them first); orders and
 * their amounts come from coupon-orders.json. Status: "1" unused, "3" used, "4" expired (an unused
 * coupon whose end date has passed).
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponApi implements ApiServer.Module {
    private final Map<String, List<JsonObject>> mCoupons = new HashMap<>();
    private final Set<String> mBoundCodes = new HashSet<>();
    private int mNextId = 1;

    @Override
    public void register(ApiServer s) {
        s.route("coupon/count", ex -> {
            List<JsonObject> coupons = coupons(ex);
            if (coupons == null) {
                return;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("countNormal", ofStatus(coupons, "1").size());
            detail.addProperty("countUsed", ofStatus(coupons, "3").size());
            detail.addProperty("countExpire", ofStatus(coupons, "4").size());
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            ApiServer.reply(ex, 200, "OK", data);
        });
        // params: status, page (from 1), rows
        s.route("coupon/list", ex -> {
            List<JsonObject> coupons = coupons(ex);
            if (coupons == null) {
                return;
            }
            Map<String, String> p = ApiServer.params(ex);
            List<JsonObject> all = ofStatus(coupons, p.getOrDefault("status", "1"));
            int rows = Math.max(1, number(p.get("rows"), 10));
            int from = Math.min(all.size(), (Math.max(1, number(p.get("page"), 1)) - 1) * rows);
            ApiServer.reply(ex, 200, "OK", page(all.size(), all.subList(from, Math.min(all.size(), from + rows))));
        });
        // params: orderId; every coupon of the user, usable ones first
        s.route("coupon/order", ex -> {
            List<JsonObject> coupons = coupons(ex);
            if (coupons == null) {
                return;
            }
            String orderId = ApiServer.params(ex).getOrDefault("orderId", "").trim();
            JsonObject order = null;
            for (JsonElement o : ApiServer.data("coupon-orders").getAsJsonArray()) {
                if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                    order = o.getAsJsonObject();
                }
            }
            if (order == null) {
                ApiServer.reply(ex, 404, "订单不存在", null);
                return;
            }
            double amount = order.get("amount").getAsDouble();
            List<JsonObject> usable = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject c : ofStatus(coupons, null)) {
                boolean able = c.get("status").getAsString().equals("1") && amount >= c.get("threshold").getAsInt();
                c.addProperty("ableForOrder", able);
                (able ? usable : others).add(c);
            }
            usable.addAll(others);
            ApiServer.reply(ex, 200, "OK", page(usable.size(), usable));
        });
        // params: code
        s.route("coupon/bind", ex -> {
            List<JsonObject> coupons = coupons(ex);
            if (coupons == null) {
                return;
            }
            String code = ApiServer.params(ex).getOrDefault("code", "").trim().toUpperCase();
            if (code.isEmpty()) {
                ApiServer.reply(ex, 400, "请输入券码！", null);
                return;
            }
            JsonObject found = null;
            for (JsonElement c : ApiServer.data("coupon-codes").getAsJsonArray()) {
                if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
                    found = c.getAsJsonObject();
                }
            }
            synchronized (this) {
                if (found == null) {
                    ApiServer.reply(ex, 400, "券码不存在", null);
                    return;
                }
                if (!mBoundCodes.add(code)) {
                    ApiServer.reply(ex, 400, "该券码已被使用", null);
                    return;
                }
                found.addProperty("endTime", LocalDate.now().plusDays(found.remove("days").getAsInt()).toString());
                found.addProperty("used", false);
                JsonObject coupon = create(found);
                coupons.add(0, coupon);
                ApiServer.reply(ex, 200, "兑换成功", view(coupon));
            }
        });
    }

    /** The user's coupons (the seed ones on first use), or null after replying 401 without a login. */
    private synchronized List<JsonObject> coupons(HttpExchange ex) throws IOException {
        String user = ApiServer.user(ex);
        if (user == null) {
            ApiServer.reply(ex, 401, "请先登录", null);
            return null;
        }
        List<JsonObject> coupons = mCoupons.get(user);
        if (coupons == null) {
            coupons = new ArrayList<>();
            for (JsonElement seed : ApiServer.data("coupon-seed").getAsJsonArray()) {
                coupons.add(create(seed.getAsJsonObject()));
            }
            mCoupons.put(user, coupons);
        }
        return coupons;
    }

    private JsonObject create(JsonObject from) {
        JsonObject c = from.deepCopy();
        int id = mNextId++;
        c.addProperty("id", String.valueOf(id));
        c.addProperty("code", "C" + (100000 + id));
        return c;
    }

    private static String status(JsonObject c) {
        if (c.get("used").getAsBoolean()) {
            return "3";
        }
        return LocalDate.parse(c.get("endTime").getAsString()).isBefore(LocalDate.now()) ? "4" : "1";
    }

    /** The coupon as the app gets it: its status computed, the stand-in's "used" flag left out. */
    private static JsonObject view(JsonObject c) {
        JsonObject row = c.deepCopy();
        row.remove("used");
        row.addProperty("status", status(c));
        return row;
    }

    /** The app's view of the user's coupons of that status (all when null). */
    private synchronized List<JsonObject> ofStatus(List<JsonObject> coupons, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (status == null || status(c).equals(status)) {
                rows.add(view(c));
            }
        }
        return rows;
    }

    private static JsonObject page(int total, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("list", list);
        return data;
    }

    private static int number(String text, int fallback) {
        return text != null && text.matches("\\d{1,6}") ? Integer.parseInt(text) : fallback;
    }
}
