package com.jaltevia.android.webApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.sp.JkxSP;
import com.jaltevia.stub.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the API stand-in on this machine, the login the app stores, waiting. */
public final class TestSupport {
    /** The port of the API address the build gives the app (pom property api.base). */
    public static final int PORT = URI.create(System.getProperty("api.base", "http://127.0.0.1:18080/")).getPort();
    private static ApiServer server;

    private TestSupport() {
    }

    public static synchronized ApiServer startServer() {
        if (server == null) {
            try {
                server = ApiServer.start(PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Logs in through the stand-in (code issued, then checked) and stores it as LoginActivity does. */
    public static String login(String mobile) {
        startServer();
        post("login/code", "mobile=" + mobile);
        String body = post("login/login", "mobile=" + mobile + "&authcode=" + ApiServer.lastCode(mobile));
        String token = body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        JkxSP.getInstance().getSP().put(UserPreference.SP_IS_LOGIN, true);
        JkxSP.getInstance().getSP().put(UserPreference.SP_PHONE, mobile);
        JkxSP.getInstance().getSP().put(UserPreference.SP_TOKEN, token);
        return token;
    }

    private static String post(String path, String form) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + "/" + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build();
            return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false when timeMs passed first. */
    public static boolean idleUntil(BooleanSupplier condition, long timeMs) {
        long end = System.currentTimeMillis() + timeMs;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app started (through ARouter too, which starts on its own executor), past utilcode's permission screens. */
    public static Intent nextStarted() {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !String.valueOf(found[0].getComponent()).contains("com.blankj"), 15000);
        return found[0];
    }

    /** The same queue: every screen's starts go through the app's instrumentation. */
    public static Intent nextStarted(Activity activity) {
        return nextStarted();
    }
}
