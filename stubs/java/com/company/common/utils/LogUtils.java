/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "jkx";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
