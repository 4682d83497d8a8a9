/*
 * Stand-in for the home tab's API, from stubs/data/home-*.json: ads by position, the app's releases
 * and their download, appraisal totals and good appraisals, the home page, the server time.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

public class HomeApi implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.route("ads", this::ads);
        server.route("app/version", this::version);
        server.route("app/download", this::download);
        server.route("home/appraise_count", ex -> appraisals(ex, true));
        server.route("home/appraise_good", ex -> appraisals(ex, false));
        server.route("home/page", ex -> ApiServer.reply(ex, 200, "ok", ApiServer.data("home-page")));
        server.route("home/time", ex -> ApiServer.reply(ex, 200, "ok", ApiServer.GSON.toJsonTree(System.currentTimeMillis())));
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    /** ads?position=P: the ads of P (none for an unknown P), pictures as absolute addresses. */
    private void ads(HttpExchange ex) throws IOException {
        JsonElement all = ApiServer.data("home-ads").getAsJsonObject().get(String.valueOf(ApiServer.params(ex).get("position")));
        JsonArray list = all == null ? new JsonArray() : all.getAsJsonArray();
        for (JsonElement ad : list) {
            ad.getAsJsonObject().addProperty("pic", ApiServer.base(ex) + ad.getAsJsonObject().get("pic").getAsString());
        }
        ApiServer.reply(ex, 200, "ok", data("bannerList", list));
    }

    /** app/version: the newest release; type "1" when one is forced, min_vid being the last version it forces. */
    private void version(HttpExchange ex) throws IOException {
        JsonObject newest = null;
        int minVid = -1;
        for (JsonElement e : ApiServer.data("home-version").getAsJsonArray()) {
            JsonObject release = e.getAsJsonObject();
            int vid = release.get("vid").getAsInt();
            if (newest == null || vid > newest.get("vid").getAsInt()) {
                newest = release;
            }
            if (release.remove("forced").getAsBoolean()) {
                minVid = Math.max(minVid, vid - 1);
            }
        }
        newest.addProperty("type", minVid < 0 ? "0" : "1");
        newest.addProperty("min_vid", String.valueOf(Math.max(minVid, 0)));
        newest.addProperty("url", ApiServer.base(ex) + "app/download?vid=" + newest.get("vid").getAsString());
        ApiServer.reply(ex, 200, "ok", data("version", newest));
    }

    /** app/download?vid=V: the package of release V (a body naming it). */
    private void download(HttpExchange ex) throws IOException {
        for (JsonElement e : ApiServer.data("home-version").getAsJsonArray()) {
            if (e.getAsJsonObject().get("vid").getAsString().equals(ApiServer.params(ex).get("vid"))) {
                byte[] body = ("release " + e.getAsJsonObject().get("name").getAsString()).getBytes();
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
        }
        ApiServer.reply(ex, 404, "no such release", null);
    }

    /** The totals (all, good = 4 stars or more, their share), or the good appraisals themselves. */
    private void appraisals(HttpExchange ex, boolean count) throws IOException {
        JsonArray all = ApiServer.data("home-appraise").getAsJsonArray();
        JsonArray good = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().getAsJsonObject("appraise").get("star").getAsInt() >= 4) {
                good.add(e);
            }
        }
        JsonObject data = data("detail", good);
        if (count) {
            data = new JsonObject();
            data.addProperty("total", all.size());
            data.addProperty("good", good.size());
            data.addProperty("rate", Math.round(good.size() * 100f / all.size()) + "%");
        }
        ApiServer.reply(ex, 200, "ok", data);
    }
}
