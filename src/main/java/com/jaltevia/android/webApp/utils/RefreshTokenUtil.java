package com.jaltevia.android.webApp.utils;

import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.sp.JkxSP;

public class RefreshTokenUtil {

    /** The token must be got again (by logging in) when there is no login or no token stored. */
    public static boolean isNeedRefreshToken() {
        return !JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)
                || JkxStringUtils.isBlank(JkxSP.getInstance().getSP().getString(UserPreference.SP_TOKEN));
    }
}
