/* Stand-in for the JPush SDK (push service, not served by any registry). */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/** init gives this install a registration id; before init there is none. */
public class JPushInterface {
    private static String sRegistrationId = "";

    public static synchronized void init(Context context) {
        if (sRegistrationId.isEmpty()) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static String getRegistrationID(Context context) {
        return sRegistrationId;
    }
}
