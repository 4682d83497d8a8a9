/*
 * Stand-in for the API's phone self-check service: repair advice for the checks a detection found
 * abnormal, from stubs/data/phone-advice.json.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class PhoneApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        // params: deviceId, mids (comma-separated check ids); unknown ids are left out
        s.route("phone/advice", ex -> {
            Set<String> mids = new LinkedHashSet<>();
            for (String mid : ApiServer.params(ex).getOrDefault("mids", "").split(",")) {
                if (!mid.trim().isEmpty()) {
                    mids.add(mid.trim());
                }
            }
            JsonArray list = new JsonArray();
            for (String mid : mids) {
                for (JsonElement e : ApiServer.data("phone-advice").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("mid").getAsString().equals(mid)) {
                        list.add(e);
                    }
                }
            }
            if (list.size() == 0) {
                ApiServer.reply(ex, 400, "没有可查询的异常项", null);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceId", ApiServer.params(ex).getOrDefault("deviceId", ""));
            data.add("list", list);
            ApiServer.reply(ex, 200, "ok", data);
        });
    }
}
