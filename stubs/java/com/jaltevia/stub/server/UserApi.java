/* Stand-in for the API's user and mine tab services, from stubs/data/user-*.json and the request's login. */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class UserApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        s.route("app/phone", ex -> ApiServer.reply(ex, 200, "ok", ApiServer.data("user-service")));
        // the logged-in user's orders not yet done
        s.route("user/order/count", ex -> {
            String mobile = ApiServer.user(ex);
            if (mobile == null) {
                ApiServer.reply(ex, 401, "请先登录", null);
                return;
            }
            int count = 0;
            for (JsonElement e : ApiServer.data("user-orders").getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("mobile").getAsString().equals(mobile) && !order.get("status").getAsString().equals("done")) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            ApiServer.reply(ex, 200, "ok", data);
        });
        // supported models only, compared without spaces in any case
        s.route("user/detection", ex -> {
            String model = ApiServer.params(ex).getOrDefault("deviceName", "");
            for (JsonElement e : ApiServer.data("user-detection").getAsJsonArray()) {
                if (e.getAsString().replace(" ", "").equalsIgnoreCase(model.replace(" ", ""))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("deviceId", ApiServer.params(ex).get("deviceId"));
                    data.addProperty("deviceName", e.getAsString());
                    ApiServer.reply(ex, 200, "ok", data);
                    return;
                }
            }
            ApiServer.reply(ex, 404, "该机型暂不支持检测", null);
        });
        // menus marked "login" only for a logged-in user
        s.route("user/menus", ex -> {
            JsonArray menus = new JsonArray();
            for (JsonElement e : ApiServer.data("user-menus").getAsJsonArray()) {
                if (ApiServer.user(ex) != null || !e.getAsJsonObject().has("login")) {
                    menus.add(e);
                }
            }
            ApiServer.reply(ex, 200, "ok", menus);
        });
        // banners whose start..end holds today, pictures as addresses of this server
        s.route("user/banner", ex -> {
            String today = LocalDate.now().toString();
            JsonArray shown = new JsonArray();
            for (JsonElement e : ApiServer.data("user-banner").getAsJsonArray()) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("start").getAsString().compareTo(today) <= 0 && banner.get("end").getAsString().compareTo(today) >= 0) {
                    banner.addProperty("pic", ApiServer.base(ex) + banner.get("pic").getAsString());
                    shown.add(banner);
                }
            }
            ApiServer.reply(ex, 200, "ok", shown);
        });
    }
}
