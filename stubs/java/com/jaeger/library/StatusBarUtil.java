/* Stand-in for StatusBarUtil (not served by any registry): the members this app calls. */
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /** Light status bar: dark icons on a light bar. */
    public static void setLightMode(Activity activity) {
        setFlag(activity, true);
    }

    /** Dark status bar: light icons on a dark bar. */
    public static void setDarkMode(Activity activity) {
        setFlag(activity, false);
    }

    private static void setFlag(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
