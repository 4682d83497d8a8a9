/* Stand-in for the login service: issues SMS codes (printed as the SMS) and checks them. */
package com.jaltevia.stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public class LoginApi implements ApiServer.Module {
    private final SecureRandom mRandom = new SecureRandom();

    @Override
    public void register(ApiServer s) {
        s.route("login/code", ex -> {
            String mobile = ApiServer.params(ex).getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                ApiServer.reply(ex, 400, "手机号格式不正确", null);
                return;
            }
            String code = String.format("%06d", mRandom.nextInt(1000000));
            ApiServer.CODES.put(mobile, code);
            // The code is only printed to the console, yet the reply still says it was sent; the
            // real login service texts it to the mobile number instead.
            System.out.println("[LoginApi] SMS code for " + mobile + ": " + code);
            ApiServer.reply(ex, 200, "验证码已发送", null);
        });
        // a code logs in once
        s.route("login/login", ex -> {
            Map<String, String> p = ApiServer.params(ex);
            String mobile = p.getOrDefault("mobile", "");
            String expected = ApiServer.CODES.get(mobile);
            if (expected == null || !expected.equals(p.get("authcode"))) {
                ApiServer.reply(ex, 400, expected == null ? "请先获取验证码" : "验证码错误", null);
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
    }
}
