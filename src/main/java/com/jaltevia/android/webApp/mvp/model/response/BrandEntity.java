/*
 * An entry of a series' models: name, picture, link, category and brand ids.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class BrandEntity {
    public String name;
    public String img;
    public String url;
    public int categoryId;
    public int brandId;
}
