/*
 * Stand-in for the shop's HTTP API (the real server can't be had here): a small JDK HttpServer
 * that answers the app's requests in the API's JSON shape {"code", "msg", "data"}, from the data
 * files in stubs/data and from the state it keeps in memory (SMS codes, logins, coupons).
 * Each area of the API is a Module of its own (HomeApi, UserApi, ...).
 * Run alone: java -cp <classes and gson> com.jaltevia.stub.server.ApiServer [port]
 */
package com.jaltevia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public interface Module {
        void register(ApiServer server);
    }

    public interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private static final String[] MODULES = {"HomeApi", "UserApi", "LoginApi", "CouponApi", "PhoneApi", "FindApi", "RepairApi"};
    /** token → mobile of each login. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** mobile → the SMS code last issued to it. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    public static final Gson GSON = new Gson();

    private final Map<String, Handler> mRoutes = new HashMap<>();
    private HttpServer mServer;

    public static ApiServer start(int port) throws Exception {
        ApiServer api = new ApiServer();
        for (String name : MODULES) {
            ((Module) Class.forName(ApiServer.class.getPackage().getName() + "." + name).getDeclaredConstructor().newInstance()).register(api);
        }
        api.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.mServer.createContext("/", api::dispatch);
        api.mServer.start();
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
        return api;
    }

    public void stop() {
        mServer.stop(0);
    }

    public void route(String path, Handler handler) {
        mRoutes.put("/" + path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Handler handler = mRoutes.get(ex.getRequestURI().getPath());
            if (handler == null) {
                reply(ex, 404, "no such api", null);
                return;
            }
            ex.setAttribute("params", readParams(ex));
            handler.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e), null);
        }
    }

    /** The query and form parameters of the request. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> params(HttpExchange ex) {
        return (Map<String, String>) ex.getAttribute("params");
    }

    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The mobile of the logged-in user whose token the request carries, or null. */
    public static String user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        return token == null ? null : SESSIONS.get(token);
    }

    /** The SMS code last issued to the mobile (tests read it as a user reads the SMS). */
    public static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** This server's address as the request named it, for the pictures it serves. */
    public static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    /** A fresh copy of stubs/data/NAME.json (the folder is the "stub.data" property). */
    public static JsonElement data(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/data"), name + ".json"))) {
            return JsonParser.parseReader(reader);
        }
    }

    public static void reply(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }
}
