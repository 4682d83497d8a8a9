/* Stand-in for JVerification (the one-tap sign-in service, not served here). */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** One-tap sign-in is never available here, so the SMS login is the one that runs. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }
}
