package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of repair/shop: the shop shown on the map page; open is worked out from the hours. */
public class ShopInfoResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String name;
        public String address;
        public String hours;
        public String phone;
        public boolean open;
    }
}
