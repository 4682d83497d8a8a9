package com.jaltevia.android.webApp.mvp.model.response;

/** One device model; url is its repair page. */
public class BrandEntity {
    public int id;
    public String name;
    public String img;
    public String url;
    public int categoryId;
    public int brandId;
}
