/* Stand-in for the shop API's phone-check advice, from stubs/data/phone-advice.json. */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** Repair advice for the checks a detection found abnormal (mids: check ids, comma-separated). */
public class PhoneApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        s.route("phone/advice", ex -> {
            List<String> mids = Arrays.asList(ApiServer.params(ex).getOrDefault("mids", "").split(","));
            JsonArray list = new JsonArray();
            for (JsonElement e : ApiServer.data("phone-advice").getAsJsonArray()) {
                if (mids.contains(e.getAsJsonObject().get("mid").getAsString())) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            boolean none = list.size() == 0;
            ApiServer.reply(ex, none ? 400 : 200, none ? "没有可查询的异常项" : "ok", data);
        });
    }
}
