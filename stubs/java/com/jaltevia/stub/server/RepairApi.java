/* Stand-in for the shop API's repair picker, search, keep and shop services, from stubs/data/repair-*.json. */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Repair picker, search, keep and map, from repair-devices.json and repair-info.json. */
public class RepairApi implements ApiServer.Module {

    @Override
    public void register(ApiServer s) {
        s.route("repair/categories", ex -> ok(ex, categories()));
        s.route("repair/brands", ex -> {
            JsonObject category = byIdOrFirst(categories(), ex, "categoryId");
            JsonObject data = new JsonObject();
            data.add("categoryId", category.get("id"));
            data.add("brandId", byIdOrFirst(category.getAsJsonArray("brands"), ex, "brandId").get("id"));
            data.add("brands", category.get("brands"));
            ok(ex, data);
        });
        s.route("repair/series", ex -> {
            JsonArray categories = categories();
            models(categories, ex); // fills in each model in the tree
            JsonObject data = new JsonObject();
            data.add("series", byIdOrFirst(byIdOrFirst(categories, ex, "categoryId").getAsJsonArray("brands"), ex, "brandId").get("series"));
            ok(ex, data);
        });
        // repair/search?keyword&page&rows: models whose "brand model" name holds every word of the keyword
        s.route("repair/search", ex -> {
            String[] words = param(ex, "keyword").toLowerCase().split("\\s+");
            int page = Integer.parseInt(param(ex, "page"));
            int rows = Integer.parseInt(param(ex, "rows"));
            List<JsonObject> found = models(categories(), ex).stream()
                    .filter(m -> Arrays.stream(words).allMatch(m.get("search").getAsString()::contains)).toList();
            JsonArray list = new JsonArray();
            found.stream().skip((long) (page - 1) * rows).limit(rows).forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("total", found.size());
            data.add("list", list);
            ok(ex, data);
        });
        s.route("repair/activity", ex -> {
            JsonArray activities = info().getAsJsonArray("activities");
            activities.forEach(a -> a.getAsJsonObject().addProperty("img", ApiServer.base(ex) + a.getAsJsonObject().get("img").getAsString()));
            ok(ex, activities);
        });
        // the most repaired models, as search words
        s.route("repair/recommend", ex -> {
            JsonArray out = new JsonArray();
            models(categories(), ex).stream().filter(m -> m.has("hot"))
                    .sorted(Comparator.comparingInt(m -> -m.get("hot").getAsInt())).forEach(out::add);
            ok(ex, out);
        });
        s.route("repair/keep", ex -> ok(ex, byIdOrFirst(info().getAsJsonArray("cities"), ex, "cityId")));
        s.route("repair/shop", ex -> ok(ex, info().get("shop")));
    }

    private static JsonArray categories() throws IOException {
        return ApiServer.data("repair-devices").getAsJsonArray();
    }

    private static JsonObject info() throws IOException {
        return ApiServer.data("repair-info").getAsJsonObject();
    }

    private static String param(HttpExchange ex, String key) {
        return ApiServer.params(ex).getOrDefault(key, "");
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        ApiServer.reply(ex, 200, "获取成功", data);
    }

    // the element whose id is the request's param key, else the first one
    private static JsonObject byIdOrFirst(JsonArray array, HttpExchange ex, String key) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(param(ex, key))) {
                return e.getAsJsonObject();
            }
        }
        return array.get(0).getAsJsonObject();
    }

    // every model of the tree, filled in as the app gets it
    private static List<JsonObject> models(JsonArray categories, HttpExchange ex) {
        List<JsonObject> models = new ArrayList<>();
        for (JsonElement c : categories) {
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("brands")) {
                for (JsonElement s : b.getAsJsonObject().getAsJsonArray("series")) {
                    for (JsonElement e : s.getAsJsonObject().getAsJsonArray("models")) {
                        JsonObject m = e.getAsJsonObject();
                        String id = m.get("id").getAsString();
                        m.addProperty("img", ApiServer.base(ex) + "find/img?c=515a6e&w=120&h=120");
                        m.addProperty("url", "https://m.repairshop.example/repair/model?modelId=" + id);
                        m.add("categoryId", c.getAsJsonObject().get("id"));
                        m.add("brandId", b.getAsJsonObject().get("id"));
                        m.addProperty("search", (b.getAsJsonObject().get("name").getAsString() + " " + m.get("name").getAsString()).toLowerCase());
                        models.add(m);
                    }
                }
            }
        }
        return models;
    }
}
