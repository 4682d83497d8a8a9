package com.jaltevia.android.webApp.sp;

import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.constant.UserPreference;

/**
 * The app's stored settings, in utilcode's default SharedPreferences.
 */
public class JkxSP {
    private static final JkxSP INSTANCE = new JkxSP();

    public static JkxSP getInstance() {
        return INSTANCE;
    }

    public SPUtils getSP() {
        return SPUtils.getInstance();
    }

    /** True on the release build's servers; the web pages are the same either way. */
    public boolean getIsRealOs() {
        return true;
    }

    public void clearLoginInfo() {
        getSP().put(UserPreference.SP_IS_LOGIN, false);
        getSP().put(UserPreference.SP_PHONE, "");
        getSP().put(UserPreference.SP_TOKEN, "");
    }
}
