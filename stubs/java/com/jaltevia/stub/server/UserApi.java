/*
 * Stand-in for the API's user and mine tab services: service phone, orders in progress, phone
 * detection support, the mine tab's menus, banners and notices, from stubs/data/user-*.json and
 * the login of the request.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class UserApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        s.route("app/phone", ex -> {
            JsonObject data = new JsonObject();
            data.add("phone", ApiServer.data("user-service").getAsJsonObject().get("phone"));
            ApiServer.reply(ex, 200, "ok", data);
        });
        // the logged-in user's orders not yet finished or cancelled
        s.route("user/order/count", ex -> {
            String mobile = ApiServer.user(ex);
            if (mobile == null) {
                ApiServer.reply(ex, 401, "请先登录", null);
                return;
            }
            int count = 0;
            for (JsonElement e : ApiServer.data("user-orders").getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject();
                String status = order.get("status").getAsString();
                if (mobile.equals(order.get("mobile").getAsString()) && !status.equals("done") && !status.equals("cancelled")) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            ApiServer.reply(ex, 200, "ok", data);
        });
        // params: deviceId, deviceName (the model); supported models only
        s.route("user/detection", ex -> {
            String model = ApiServer.params(ex).getOrDefault("deviceName", "").trim();
            if (model.isEmpty()) {
                ApiServer.reply(ex, 400, "缺少机型", null);
                return;
            }
            for (JsonElement e : ApiServer.data("user-detection").getAsJsonObject().getAsJsonArray("models")) {
                if (key(e.getAsString()).equals(key(model))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("deviceId", ApiServer.params(ex).getOrDefault("deviceId", ""));
                    data.addProperty("deviceName", e.getAsString());
                    ApiServer.reply(ex, 200, "ok", data);
                    return;
                }
            }
            ApiServer.reply(ex, 404, "该机型暂不支持检测", null);
        });
        // menus; those marked "login" only for a logged-in user
        s.route("user/menus", ex -> {
            boolean login = ApiServer.user(ex) != null;
            JsonArray menus = new JsonArray();
            for (JsonElement e : ApiServer.data("user-menus").getAsJsonArray()) {
                JsonObject menu = e.getAsJsonObject();
                if (login || !menu.has("login") || !menu.get("login").getAsBoolean()) {
                    menu.remove("login");
                    menus.add(menu);
                }
            }
            ApiServer.reply(ex, 200, "ok", menus);
        });
        // banners showing today, by their sort order
        s.route("user/banner", ex -> {
            String today = LocalDate.now().toString();
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : ApiServer.data("user-banner").getAsJsonArray()) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("start").getAsString().compareTo(today) <= 0 && banner.get("end").getAsString().compareTo(today) >= 0) {
                    shown.add(banner);
                }
            }
            shown.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
            JsonArray data = new JsonArray();
            shown.forEach(data::add);
            ApiServer.reply(ex, 200, "ok", data);
        });
        // notices of the mine tab for its audience: "all", "login" or "guest"
        s.route("user/mine", ex -> {
            String audience = ApiServer.user(ex) != null ? "login" : "guest";
            JsonArray list = new JsonArray();
            for (JsonElement e : ApiServer.data("user-mine").getAsJsonArray()) {
                String to = e.getAsJsonObject().get("audience").getAsString();
                if (to.equals("all") || to.equals(audience)) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bannerList", list);
            ApiServer.reply(ex, 200, "ok", data);
        });
    }

    /** A model name as compared: without spaces, any case ("Pixel 6" is sent as "Pixel6"). */
    private static String key(String model) {
        return model.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }
}
