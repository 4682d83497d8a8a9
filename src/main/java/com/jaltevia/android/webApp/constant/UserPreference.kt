/*
 * Holds string constants. Most are keys for stored key-value settings; the rest are a help line
 * number, web page addresses and app ids used directly as values.
 */
package com.jaltevia.android.webApp.constant

/**
 * Keys of the stored settings, and fixed addresses.
 */
object UserPreference {
    const val SP_IS_LOGIN = "sp_is_login"
    const val SP_PHONE = "sp_phone"
    const val SP_TOKEN = "sp_token"
    const val SP_NOW_TAB = "sp_now_tab"
    const val SP_IS_SHOW_UPDATE = "sp_is_show_update"
    const val SP_NET_APP_VERSION = "sp_net_app_version"
    /**
     * HELP_PHONE_SP is a storage key, while HELP_PHONE on the next line is a fixed number and not
     * a key.
     */
    const val HELP_PHONE_SP = "help_phone_sp"
    const val HELP_PHONE = "4000-000-000"
    const val LAUNCHER_ADS_PATH = "launcher_ads_path"
    const val LAUNCHER_ADS_JSON = "launcher_ads_json"
    /**
     * MainUserPresenter.requestPhoneDetection stores the device id and name from a successful
     * user/detection reply under these two keys.
     */
    const val PHONE_DETECTION_DEVICEID = "phone_detection_deviceid"
    const val PHONE_DETECTION_DEVICENAME = "phone_detection_devicename"
    const val POP_ADS_VERSION = "pop_ads_version"
    const val SYSTEM_TIME = "system_time"
    const val ADS_BANNER_ANDROID_KEY_VALUE = "ads_banner_android"
    const val ADS_TG_ANDROID_KEY_VALUE = "ads_tg_android"
    const val ADS_ZT_ANDROID_KEY_VALUE = "ads_zt_android"
    const val APPRAISE_COUNT = "appraise_count"
    const val APPRAISE_GOOD = "appraise_good"
    const val APPRAISE_GOOD_MY = "appraise_good_my"
    /**
     * These three and the two app ids below are values used as they are, not keys into storage.
     */
    const val URL_HOME_ONLINE_CUSTOMER = "https://m.repairshop.example/kefu/"
    const val WEB_URL_ORDER_DETAIL = "https://m.repairshop.example/order/list"
    const val WEB_URL_PRIVACY_POLICY = "https://m.repairshop.example/article/detail/9733"
    const val WEIXIN_APPID = "wx0000000000000000"
    const val WEIXIN_COMPANY_APPID = "ww0000000000000000"
}
