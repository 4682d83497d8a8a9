/*
 * Stand-in for the find feed's API: pages the articles of stubs/data/find-articles.json, each
 * published ageSeconds before now, and draws the plain solid-colour pictures they name.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class FindApi implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.route("find/list", this::list);
        server.route("find/img", this::image);
    }

    /** find/list?page=P&rows=R: the P-th (from 1) R articles, newest data first as filed. */
    private void list(HttpExchange ex) throws IOException {
        Map<String, String> params = ApiServer.params(ex);
        int page = number(params.get("page"), 1);
        int rows = number(params.get("rows"), 10);
        if (page < 1 || rows < 1) {
            ApiServer.reply(ex, 400, "page and rows start at 1", null);
            return;
        }
        JsonArray articles = ApiServer.data("find-articles").getAsJsonObject().getAsJsonArray("articles");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < articles.size() && list.size() < rows; i++) {
            JsonObject article = articles.get(i).getAsJsonObject();
            long age = article.remove("ageSeconds").getAsLong();
            article.addProperty("publishTime", String.valueOf(now - age * 1000));
            for (String key : new String[]{"tagIcon", "image1"}) {
                String path = article.get(key).getAsString();
                if (!path.isEmpty()) {
                    article.addProperty(key, base + path);
                }
            }
            list.add(article);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", articles.size());
        ApiServer.reply(ex, 200, "获取成功", data);
    }

    /** find/img?c=RRGGBB&w=W&h=H: a PNG of one colour. */
    private void image(HttpExchange ex) throws IOException {
        Map<String, String> params = ApiServer.params(ex);
        int width = Math.min(Math.max(number(params.get("w"), 48), 1), 1080);
        int height = Math.min(Math.max(number(params.get("h"), 48), 1), 1080);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Integer.parseInt(params.getOrDefault("c", "999999"), 16)));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
