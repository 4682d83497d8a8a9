/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
