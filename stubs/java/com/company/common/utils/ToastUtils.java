/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    /** Shown on the main thread, whichever thread calls. */
    public static void showShortToast(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showShortToast(text));
            return;
        }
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
