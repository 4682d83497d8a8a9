/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(CharSequence text, int type) {
        showShortToast(text);
    }

    public static void showShortCenterToast(CharSequence text) {
        Toast toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
