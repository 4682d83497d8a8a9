/*
 * Null-tolerant string helpers, a phone-number mask and a Gson conversion to a JsonObject.
 */
package com.jaltevia.android.webApp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JkxStringUtils {

    public static boolean isBlank(String text) {
        // A string of spaces only counts as blank, just like null and "".
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** "13812345678" becomes "138****5678"; shorter text is returned as it is. */
    public static String encodeMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // This keeps the first 3 characters and everything from index 7 on, so 12 characters give
        // 3 + 4 stars + 5.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static JsonObject jsonToJsonObject(Object object) {
        Gson gson = new Gson();
        // getAsJsonObject throws when object does not serialize to a JSON object, for example a
        // String or a list.
        return gson.toJsonTree(object).getAsJsonObject();
    }
}
