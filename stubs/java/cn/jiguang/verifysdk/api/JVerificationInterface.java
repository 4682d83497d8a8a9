/* Stand-in for JVerification (one-tap sign-in): never available, so the SMS login runs. */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }
}
