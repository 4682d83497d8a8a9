/*
 * Stand-in for the coupon service. Each user starts with the coupons of coupon-seed.json; a code of
 * coupon-codes.json binds a new coupon once; coupon-orders.json maps order ids to amounts.
 * Status: "1" unused, "3" used, "4" expired (end date past).
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponApi implements ApiServer.Module {
    private interface Handler {
        void handle(HttpExchange ex, List<JsonObject> coupons, Map<String, String> p) throws IOException;
    }

    private final Map<String, List<JsonObject>> mCoupons = new HashMap<>();
    private final Set<String> mBoundCodes = new HashSet<>();
    private int mNextCode = 100001;

    @Override
    public void register(ApiServer s) {
        route(s, "coupon/count", (ex, all, p) -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("countNormal", ofStatus(all, "1").size());
            detail.addProperty("countUsed", ofStatus(all, "3").size());
            detail.addProperty("countExpire", ofStatus(all, "4").size());
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            ApiServer.reply(ex, 200, "OK", data);
        });
        // status, page (from 1), rows
        route(s, "coupon/list", (ex, all, p) -> {
            List<JsonObject> rows = ofStatus(all, p.getOrDefault("status", "1"));
            int size = Integer.parseInt(p.getOrDefault("rows", "10"));
            int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
            ApiServer.reply(ex, 200, "OK", page(rows.subList(from, Math.min(rows.size(), from + size)), rows.size()));
        });
        // orderId: all the user's coupons with ableForOrder, usable ones first
        route(s, "coupon/order", (ex, all, p) -> {
            JsonElement amount = ApiServer.data("coupon-orders").getAsJsonObject().get(p.get("orderId"));
            if (amount == null) {
                ApiServer.reply(ex, 404, "订单不存在", null);
                return;
            }
            List<JsonObject> rows = ofStatus(all, null);
            for (JsonObject c : rows) {
                c.addProperty("ableForOrder", c.get("status").getAsString().equals("1") && amount.getAsDouble() >= c.get("threshold").getAsInt());
            }
            rows.sort(Comparator.comparing(c -> !c.get("ableForOrder").getAsBoolean()));
            ApiServer.reply(ex, 200, "OK", page(rows, rows.size()));
        });
        route(s, "coupon/bind", (ex, all, p) -> {
            String code = p.getOrDefault("code", "").trim().toUpperCase();
            JsonElement found = ApiServer.data("coupon-codes").getAsJsonObject().get(code);
            if (found == null) {
                ApiServer.reply(ex, 400, "券码不存在", null);
            } else if (!mBoundCodes.add(code)) {
                ApiServer.reply(ex, 400, "该券码已被使用", null);
            } else {
                JsonObject c = found.getAsJsonObject();
                c.addProperty("endTime", LocalDate.now().plusDays(c.remove("days").getAsInt()).toString());
                all.add(0, create(c));
                ApiServer.reply(ex, 200, "兑换成功", ofStatus(all.subList(0, 1), null).get(0));
            }
        });
    }

    /** Routes path to h with the logged-in user's coupons (the seed ones at first); 401 without a login. */
    private void route(ApiServer s, String path, Handler h) {
        s.route(path, ex -> {
            String user = ApiServer.user(ex);
            if (user == null) {
                ApiServer.reply(ex, 401, "请先登录", null);
                return;
            }
            if (!mCoupons.containsKey(user)) {
                List<JsonObject> seed = new ArrayList<>();
                for (JsonElement c : ApiServer.data("coupon-seed").getAsJsonArray()) {
                    seed.add(create(c.getAsJsonObject()));
                }
                mCoupons.put(user, seed);
            }
            h.handle(ex, mCoupons.get(user), ApiServer.params(ex));
        });
    }

    private JsonObject create(JsonObject c) {
        c.addProperty("code", "C" + mNextCode++);
        return c;
    }

    /** Copies of the coupons of that status (all when null), status computed. */
    private static List<JsonObject> ofStatus(List<JsonObject> coupons, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coupons) {
            JsonObject row = c.deepCopy();
            row.addProperty("status", c.has("used") ? "3" : c.get("endTime").getAsString().compareTo(LocalDate.now().toString()) < 0 ? "4" : "1");
            if (status == null || status.equals(row.get("status").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject page(List<JsonObject> rows, int total) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("list", list);
        return data;
    }
}
