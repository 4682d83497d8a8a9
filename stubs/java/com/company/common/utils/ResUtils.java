/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResUtils {

    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }

    public static int getDimensionPixelSize(int id) {
        return Utils.getApp().getResources().getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return Utils.getApp().getString(id);
    }
}
