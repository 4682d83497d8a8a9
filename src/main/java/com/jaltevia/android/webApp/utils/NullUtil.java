package com.jaltevia.android.webApp.utils;

import android.util.Log;

public class NullUtil {

    /** Logs a warning and returns true when value is null. */
    public static boolean warningNonNull(Object value, String name) {
        if (value == null) {
            Log.w("NullUtil", name + " is null");
            return true;
        }
        return false;
    }

    public static <T> T ifNull(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }
}
