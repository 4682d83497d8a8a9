package com.jaltevia.android.webApp.mvp.model.response;

/** A pick in the repair picker; the recent picks are kept in SP as a JSON array of these. */
public class RepairBean {
    public Integer categoryId;
    public Integer brandId;
    public String name;
    public String url;

    public RepairBean(Integer categoryId, Integer brandId, String name, String url) {
        this.categoryId = categoryId;
        this.brandId = brandId;
        this.name = name;
        this.url = url;
    }
}
