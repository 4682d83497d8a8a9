/*
 * Stand-in for the find feed's API: pages the articles of stubs/data/find-articles.json, each
 * published ageSeconds before now, and draws the plain one-colour pictures they name and the WeChat
 * service QR picture.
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
        // find/list?page=P&rows=R: the P-th (from 1) R articles.
        server.route("find/list", ex -> {
            Map<String, String> params = ApiServer.params(ex);
            int rows = Integer.parseInt(params.get("rows"));
            JsonArray articles = ApiServer.data("find-articles").getAsJsonObject().getAsJsonArray("articles");
            String base = ApiServer.base(ex);
            JsonArray list = new JsonArray();
            for (int i = (Integer.parseInt(params.get("page")) - 1) * rows; i < articles.size() && list.size() < rows; i++) {
                JsonObject article = articles.get(i).getAsJsonObject();
                long age = article.remove("ageSeconds").getAsLong();
                article.addProperty("publishTime", String.valueOf(System.currentTimeMillis() - age * 1000));
                for (String key : new String[]{"tagIcon", "image1"}) {
                    if (article.has(key)) {
                        article.addProperty(key, base + article.get(key).getAsString());
                    }
                }
                list.add(article);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            ApiServer.reply(ex, 200, "获取成功", data);
        });
        // find/img?c=RRGGBB&w=W&h=H: a PNG of one colour.
        server.route("find/img", ex -> {
            Map<String, String> params = ApiServer.params(ex);
            png(ex, Integer.parseInt(params.get("c"), 16), Integer.parseInt(params.get("w")), Integer.parseInt(params.get("h")));
        });
        // the WeChat service QR picture, asked for through this server as the http proxy
        server.route("appresources/images/kefu/wx-cservice.png", ex -> png(ex, 0x2e7d32, 240, 240));
    }

    private static void png(HttpExchange ex, int color, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(color));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
