package com.jaltevia.android.webApp.mvp.model.response;

/** One brand of a device category. */
public class BrandBean {
    public int id;
    public String name;
}
