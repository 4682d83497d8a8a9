/*
 * Stand-in for the API's login service: issues SMS codes (printed to the log, as the SMS the user
 * would read), checks them, and keeps the sessions it opens in ApiServer.CODES / SESSIONS.
 */
package com.jaltevia.stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public class LoginApi implements ApiServer.Module {
    private static final String MOBILE = "1\\d{10}";
    private final SecureRandom mRandom = new SecureRandom();

    @Override
    public void register(ApiServer s) {
        // params: mobile, length (digits of the code, 6 unless given)
        s.route("login/code", ex -> {
            Map<String, String> p = ApiServer.params(ex);
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches(MOBILE)) {
                ApiServer.reply(ex, 400, "手机号格式不正确", null);
                return;
            }
            String length = p.getOrDefault("length", "");
            int digits = length.matches("[4-8]") ? Integer.parseInt(length) : 6;
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < digits; i++) {
                code.append(mRandom.nextInt(10));
            }
            ApiServer.CODES.put(mobile, code.toString());
            System.out.println("[LoginApi] SMS code for " + mobile + ": " + code);
            ApiServer.reply(ex, 200, "验证码已发送", null);
        });
        // params: mobile, authcode; a code logs in once
        s.route("login/login", ex -> {
            Map<String, String> p = ApiServer.params(ex);
            String mobile = p.getOrDefault("mobile", "");
            String expected = ApiServer.CODES.get(mobile);
            if (expected == null) {
                ApiServer.reply(ex, 400, "请先获取验证码", null);
                return;
            }
            if (!expected.equals(p.get("authcode"))) {
                ApiServer.reply(ex, 400, "验证码错误", null);
                return;
            }
            ApiServer.CODES.remove(mobile);
            String token = UUID.randomUUID().toString().replace("-", "");
            ApiServer.SESSIONS.put(token, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("mobile", mobile);
            ApiServer.reply(ex, 200, "登录成功", data);
        });
        // the logged-in user of the request's token
        s.route("login/info", ex -> {
            String mobile = ApiServer.user(ex);
            if (mobile == null) {
                ApiServer.reply(ex, 401, "请先登录", null);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mobile);
            ApiServer.reply(ex, 200, "ok", data);
        });
    }
}
