/*
 * Stand-in for the repair picker's, search's, keep's and map's API: works from the device tree of
 * stubs/data/repair-devices.json (categories → brands → series → models) and from
 * stubs/data/repair-info.json (banners, activities, cities' care tips, the shop).
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RepairApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        s.route("repair/categories", ex -> ok(ex, idNames(devices().getAsJsonArray("categories"))));
        s.route("repair/brands", this::brands);
        s.route("repair/series", this::series);
        s.route("repair/banner", ex -> {
            JsonElement banners = info().getAsJsonObject("banners").get(param(ex, "key", ""));
            ok(ex, banners == null ? new JsonArray() : banners);
        });
        s.route("repair/search", this::search);
        s.route("repair/activity", this::activity);
        s.route("repair/recommend", this::recommend);
        s.route("repair/keep", this::keep);
        s.route("repair/shop", this::shop);
    }

    private static JsonObject devices() throws IOException {
        return ApiServer.data("repair-devices").getAsJsonObject();
    }

    private static JsonObject info() throws IOException {
        return ApiServer.data("repair-info").getAsJsonObject();
    }

    private static String param(HttpExchange ex, String key, String otherwise) {
        return ApiServer.params(ex).getOrDefault(key, otherwise);
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        ApiServer.reply(ex, 200, "获取成功", data);
    }

    /** The element whose id is the text given, else the first one. */
    private static JsonObject byIdOrFirst(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return array.get(0).getAsJsonObject();
    }

    private static JsonArray idNames(JsonArray in) {
        JsonArray out = new JsonArray();
        in.forEach(e -> {
            JsonObject one = new JsonObject();
            one.add("id", e.getAsJsonObject().get("id"));
            one.add("name", e.getAsJsonObject().get("name"));
            out.add(one);
        });
        return out;
    }

    /** Every model of every series as the app gets it (repair page, picture, category, brand). */
    private static List<JsonObject> models(JsonObject devices) {
        List<JsonObject> models = new ArrayList<>();
        for (JsonElement c : devices.getAsJsonArray("categories")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("brands")) {
                for (JsonElement s : b.getAsJsonObject().getAsJsonArray("series")) {
                    for (JsonElement e : s.getAsJsonObject().getAsJsonArray("models")) {
                        JsonObject m = e.getAsJsonObject();
                        String id = m.get("id").getAsString();
                        m.addProperty("img", devices.get("imgUrl").getAsString() + id + ".png");
                        m.addProperty("url", devices.get("repairUrl").getAsString() + id);
                        m.add("categoryId", c.getAsJsonObject().get("id"));
                        m.add("brandId", b.getAsJsonObject().get("id"));
                        m.addProperty("brandName", b.getAsJsonObject().get("name").getAsString());
                        m.addProperty("hot", m.has("hot") ? m.get("hot").getAsInt() : 0);
                        models.add(m);
                    }
                }
            }
        }
        return models;
    }

    /** repair/brands?categoryId&brandId: an unknown or missing id resolves to the first one. */
    private void brands(HttpExchange ex) throws IOException {
        JsonObject category = byIdOrFirst(devices().getAsJsonArray("categories"), param(ex, "categoryId", ""));
        JsonArray brands = category.getAsJsonArray("brands");
        JsonObject data = new JsonObject();
        data.add("categoryId", category.get("id"));
        data.add("brandId", byIdOrFirst(brands, param(ex, "brandId", "")).get("id"));
        data.add("bannerKey", category.get("bannerKey"));
        data.add("brands", idNames(brands));
        ok(ex, data);
    }

    /** repair/series?brandId: the brand's series, each with its models. */
    private void series(HttpExchange ex) throws IOException {
        JsonObject devices = devices();
        models(devices); // fills in each model in the tree
        for (JsonElement c : devices.getAsJsonArray("categories")) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("brands")) {
                if (b.getAsJsonObject().get("id").getAsString().equals(param(ex, "brandId", ""))) {
                    JsonObject data = new JsonObject();
                    data.add("series", b.getAsJsonObject().get("series"));
                    ok(ex, data);
                    return;
                }
            }
        }
        ApiServer.reply(ex, 404, "没有该品牌", null);
    }

    /** repair/search?keyword&page&rows: models whose "brand model" name holds every word of the keyword. */
    private void search(HttpExchange ex) throws IOException {
        String keyword = param(ex, "keyword", "").trim().toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(param(ex, "page", "1"));
        int rows = Integer.parseInt(param(ex, "rows", "10"));
        if (keyword.isEmpty() || page < 1 || rows < 1) {
            ApiServer.reply(ex, 400, "请输入要搜索的机型", null);
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : models(devices())) {
            String name = (m.get("brandName").getAsString() + " " + m.get("name").getAsString()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : keyword.split("\\s+")) {
                all &= name.contains(word);
            }
            if (all) {
                found.add(m);
            }
        }
        JsonArray list = new JsonArray();
        found.stream().skip((long) (page - 1) * rows).limit(rows).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("total", found.size());
        data.add("list", list);
        ok(ex, data);
    }

    /** Activities still running today, hottest first. */
    private void activity(HttpExchange ex) throws IOException {
        String today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        info().getAsJsonArray("activities").asList().stream()
                .map(JsonElement::getAsJsonObject)
                .filter(a -> a.get("end").getAsString().compareTo(today) >= 0)
                .sorted(Comparator.comparingInt((JsonObject a) -> a.get("hot").getAsInt()).reversed())
                .forEach(out::add);
        ok(ex, out);
    }

    /** The names of the six most repaired models, as search words. */
    private void recommend(HttpExchange ex) throws IOException {
        JsonArray out = new JsonArray();
        models(devices()).stream()
                .sorted(Comparator.comparingInt((JsonObject m) -> m.get("hot").getAsInt()).reversed())
                .limit(6).forEach(m -> {
                    JsonObject word = new JsonObject();
                    word.add("name", m.get("name"));
                    out.add(word);
                });
        ok(ex, out);
    }

    /** repair/keep?cityId: that city's care tips (0: the first city); an unknown city is refused. */
    private void keep(HttpExchange ex) throws IOException {
        String cityId = param(ex, "cityId", "0");
        JsonArray cities = info().getAsJsonArray("cities");
        JsonObject city = byIdOrFirst(cities, cityId);
        if (!"0".equals(cityId) && !city.get("id").getAsString().equals(cityId)) {
            ApiServer.reply(ex, 404, "该城市暂无保养信息", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.add("cityId", city.get("id"));
        data.add("cityName", city.get("name"));
        data.add("cities", idNames(cities));
        data.add("tips", city.get("tips"));
        ok(ex, data);
    }

    /** The shop, open or not by its hours and the time now. */
    private void shop(HttpExchange ex) throws IOException {
        JsonObject shop = info().getAsJsonObject("shop");
        LocalTime open = LocalTime.parse(shop.remove("open").getAsString());
        LocalTime close = LocalTime.parse(shop.remove("close").getAsString());
        LocalTime now = LocalTime.now();
        shop.addProperty("hours", open + "-" + close);
        shop.addProperty("open", !now.isBefore(open) && now.isBefore(close));
        ok(ex, shop);
    }
}
