/*
 * Stand-in for the home tab's API, from stubs/data/home-*.json: ads by position (those live
 * today), the app's releases and their download, appraisal totals and the latest good
 * appraisals, the home page's sections, the nearest city and the server time. Pictures are
 * relative paths to FindApi's solid-colour images, handed out as absolute addresses.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeApi implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.route("ads", this::ads);
        server.route("app/version", this::version);
        server.route("app/download", this::download);
        server.route("home/appraise_count", this::appraiseCount);
        server.route("home/appraise_good", this::appraiseGood);
        server.route("home/page", this::page);
        server.route("home/location", this::location);
        server.route("home/time", ex -> ApiServer.reply(ex, 200, "ok", ApiServer.GSON.toJsonTree(System.currentTimeMillis())));
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static JsonObject withPic(HttpExchange ex, JsonObject item) {
        item.addProperty("pic", base(ex) + item.get("pic").getAsString());
        return item;
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    /** ads?position=P: the ads of P, in file order, less those whose start..end leaves out today. */
    private void ads(HttpExchange ex) throws IOException {
        JsonElement all = ApiServer.data("home-ads").getAsJsonObject().get(String.valueOf(ApiServer.params(ex).get("position")));
        String today = LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            JsonObject ad = e.getAsJsonObject();
            JsonElement start = ad.remove("start");
            JsonElement end = ad.remove("end");
            if ((start == null || start.getAsString().compareTo(today) <= 0) && (end == null || end.getAsString().compareTo(today) >= 0)) {
                list.add(withPic(ex, ad));
            }
        }
        ApiServer.reply(ex, 200, "ok", data("bannerList", list));
    }

    private static JsonArray releases() throws IOException {
        return ApiServer.data("home-version").getAsJsonObject().getAsJsonArray("releases");
    }

    /**
     * app/version: the newest release. Type "1" when a release is forced: versions below the newest
     * forced one (min_vid and older) must update; else type "0" and min_vid "0".
     */
    private void version(HttpExchange ex) throws IOException {
        JsonObject newest = null;
        int minVid = -1;
        for (JsonElement e : releases()) {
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
        newest.addProperty("vid", newest.get("vid").getAsString());
        newest.addProperty("url", base(ex) + "app/download?vid=" + newest.get("vid").getAsString());
        ApiServer.reply(ex, 200, "ok", data("version", newest));
    }

    /** app/download?vid=V: the package of release V (a stand-in body naming the release). */
    private void download(HttpExchange ex) throws IOException {
        String vid = ApiServer.params(ex).get("vid");
        for (JsonElement e : releases()) {
            JsonObject release = e.getAsJsonObject();
            if (release.get("vid").getAsString().equals(vid)) {
                byte[] body = ("release " + release.get("name").getAsString() + " (" + vid + ")").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
        }
        ApiServer.reply(ex, 404, "no such release", null);
    }

    /** The appraisals with 4 stars or more, newest first, or all of them. */
    private static List<JsonObject> appraisals(boolean goodOnly) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ApiServer.data("home-appraise").getAsJsonObject().getAsJsonArray("appraisals")) {
            if (!goodOnly || e.getAsJsonObject().getAsJsonObject("appraise").get("star").getAsInt() >= 4) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> a.get("time").getAsString()).reversed());
        return list;
    }

    /** home/appraise_count: all appraisals, the good ones and their share. */
    private void appraiseCount(HttpExchange ex) throws IOException {
        int total = appraisals(false).size();
        int good = appraisals(true).size();
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("good", good);
        data.addProperty("rate", (total == 0 ? 100 : Math.round(good * 100f / total)) + "%");
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/appraise_good?size=N: the N (default 5) latest good appraisals. */
    private void appraiseGood(HttpExchange ex) throws IOException {
        int size = Integer.parseInt(ApiServer.params(ex).getOrDefault("size", "5"));
        JsonArray detail = new JsonArray();
        for (JsonObject a : appraisals(true)) {
            if (detail.size() < size) {
                a.remove("time");
                detail.add(a);
            }
        }
        ApiServer.reply(ex, 200, "ok", data("detail", detail));
    }

    /** home/page: the home page's sections. */
    private void page(HttpExchange ex) throws IOException {
        JsonObject data = ApiServer.data("home-page").getAsJsonObject();
        for (JsonElement module : data.getAsJsonArray("modules")) {
            module.getAsJsonObject().getAsJsonArray("items").forEach(item -> withPic(ex, item.getAsJsonObject()));
        }
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/location?lat=..&lng=..: the nearest city of the list; without a position, the first. */
    private void location(HttpExchange ex) throws IOException {
        Map<String, String> params = ApiServer.params(ex);
        JsonArray cities = ApiServer.data("home-location").getAsJsonObject().getAsJsonArray("cities");
        JsonObject nearest = cities.get(0).getAsJsonObject();
        double best = Double.MAX_VALUE;
        for (JsonElement e : params.containsKey("lat") ? cities : new JsonArray()) {
            JsonObject city = e.getAsJsonObject();
            double d = Math.hypot(city.get("lat").getAsDouble() - Double.parseDouble(params.get("lat")),
                    city.get("lng").getAsDouble() - Double.parseDouble(params.get("lng")));
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        nearest.remove("lat");
        nearest.remove("lng");
        ApiServer.reply(ex, 200, "ok", nearest);
    }
}
