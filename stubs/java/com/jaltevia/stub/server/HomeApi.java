/*
 * Stand-in for the home tab's API: ads by position (only those live today, in their order),
 * the app's releases and their download, appraisal totals and the latest good appraisals, the
 * home page's sections, the nearest city and the server time, from stubs/data/home-*.json.
 * Pictures are plain solid-colour PNGs drawn on request.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HomeApi implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.route("ads", this::ads);
        server.route("home/pic", this::pic);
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

    /** The ad with its picture made an absolute address. */
    private static JsonObject withPic(HttpExchange ex, JsonObject ad) {
        String pic = ad.has("pic") ? ad.get("pic").getAsString() : "";
        if (!pic.isEmpty() && !pic.startsWith("http")) {
            ad.addProperty("pic", base(ex) + pic);
        }
        return ad;
    }

    /** ads?position=P: the ads of P whose start..end holds today, by their sort; none for an unknown P. */
    private void ads(HttpExchange ex) throws IOException {
        JsonElement all = ApiServer.data("home-ads").getAsJsonObject().get(String.valueOf(ApiServer.params(ex).get("position")));
        String today = LocalDate.now().toString();
        List<JsonObject> live = new ArrayList<>();
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("start").getAsString().compareTo(today) <= 0 && ad.get("end").getAsString().compareTo(today) >= 0) {
                    live.add(ad);
                }
            }
        }
        live.sort(Comparator.comparingInt(ad -> ad.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject ad : live) {
            ad.remove("start");
            ad.remove("end");
            ad.remove("sort");
            list.add(withPic(ex, ad));
        }
        JsonObject data = new JsonObject();
        data.add("bannerList", list);
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/pic?color=RRGGBB&w=W&h=H: a PNG of one colour. */
    private void pic(HttpExchange ex) throws IOException {
        Map<String, String> params = ApiServer.params(ex);
        int w = Integer.parseInt(params.getOrDefault("w", "100"));
        int h = Integer.parseInt(params.getOrDefault("h", "100"));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(params.getOrDefault("color", "cccccc"), 16)).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonArray releases() throws IOException {
        return ApiServer.data("home-version").getAsJsonObject().getAsJsonArray("releases");
    }

    /**
     * app/version: the newest release. Type "1" when some release is forced: every version below the
     * newest forced one (min_vid and older) must update; else type "0" and min_vid "0".
     */
    private void version(HttpExchange ex) throws IOException {
        JsonObject newest = null;
        int minVid = 0;
        boolean forced = false;
        for (JsonElement e : releases()) {
            JsonObject release = e.getAsJsonObject();
            int vid = release.get("vid").getAsInt();
            if (newest == null || vid > newest.get("vid").getAsInt()) {
                newest = release;
            }
            if (release.get("forced").getAsBoolean()) {
                forced = true;
                minVid = Math.max(minVid, vid - 1);
            }
        }
        JsonObject version = new JsonObject();
        version.addProperty("vid", newest.get("vid").getAsString());
        version.addProperty("name", newest.get("name").getAsString());
        version.addProperty("intro", newest.get("intro").getAsString());
        version.addProperty("min_vid", String.valueOf(minVid));
        version.addProperty("type", forced ? "1" : "0");
        version.addProperty("url", base(ex) + "app/download?vid=" + newest.get("vid").getAsString());
        JsonObject data = new JsonObject();
        data.add("version", version);
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** app/download?vid=V: the package of release V (a stand-in body naming the release). */
    private void download(HttpExchange ex) throws IOException {
        String vid = ApiServer.params(ex).get("vid");
        for (JsonElement e : releases()) {
            JsonObject release = e.getAsJsonObject();
            if (release.get("vid").getAsString().equals(vid)) {
                send(ex, "application/vnd.android.package-archive",
                        ("release " + release.get("name").getAsString() + " (" + vid + ")").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        ApiServer.reply(ex, 404, "no such release", null);
    }

    private static JsonArray appraisals() throws IOException {
        return ApiServer.data("home-appraise").getAsJsonObject().getAsJsonArray("appraisals");
    }

    private static boolean good(JsonObject appraisal) {
        return appraisal.getAsJsonObject("appraise").get("star").getAsInt() >= 4;
    }

    /** home/appraise_count: all appraisals, the good ones (4 stars or more), and their share. */
    private void appraiseCount(HttpExchange ex) throws IOException {
        JsonArray all = appraisals();
        int good = 0;
        for (JsonElement e : all) {
            good += good(e.getAsJsonObject()) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("good", good);
        data.addProperty("rate", (all.size() == 0 ? 100 : Math.round(good * 100f / all.size())) + "%");
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/appraise_good?size=N: the N (default 5) latest good appraisals. */
    private void appraiseGood(HttpExchange ex) throws IOException {
        int size = Integer.parseInt(ApiServer.params(ex).getOrDefault("size", "5"));
        List<JsonObject> good = new ArrayList<>();
        for (JsonElement e : appraisals()) {
            if (good(e.getAsJsonObject())) {
                good.add(e.getAsJsonObject());
            }
        }
        good.sort(Comparator.comparing((JsonObject a) -> a.get("time").getAsString()).reversed());
        JsonArray detail = new JsonArray();
        for (JsonObject a : good.subList(0, Math.min(size, good.size()))) {
            a.remove("time");
            detail.add(a);
        }
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/page: the home page's sections, pictures as absolute addresses. */
    private void page(HttpExchange ex) throws IOException {
        JsonObject data = ApiServer.data("home-page").getAsJsonObject();
        for (JsonElement module : data.getAsJsonArray("modules")) {
            for (JsonElement item : module.getAsJsonObject().getAsJsonArray("items")) {
                withPic(ex, item.getAsJsonObject());
            }
        }
        ApiServer.reply(ex, 200, "ok", data);
    }

    /** home/location?lat=..&lng=..: the nearest city of the list; without a position, the first. */
    private void location(HttpExchange ex) throws IOException {
        Map<String, String> params = ApiServer.params(ex);
        JsonArray cities = ApiServer.data("home-location").getAsJsonObject().getAsJsonArray("cities");
        JsonObject nearest = cities.get(0).getAsJsonObject();
        if (params.containsKey("lat") && params.containsKey("lng")) {
            double lat = Double.parseDouble(params.get("lat"));
            double lng = Double.parseDouble(params.get("lng"));
            double best = Double.MAX_VALUE;
            for (JsonElement e : cities) {
                JsonObject city = e.getAsJsonObject();
                double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("province", nearest.get("province"));
        data.add("city", nearest.get("city"));
        ApiServer.reply(ex, 200, "ok", data);
    }
}
