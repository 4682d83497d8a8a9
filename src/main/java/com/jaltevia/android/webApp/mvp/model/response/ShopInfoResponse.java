/*
 * Reply of repair/shop: the shop's name, address, opening hours and phone number.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class ShopInfoResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String name;
        public String address;
        public String hours;
        public String phone;
    }
}
