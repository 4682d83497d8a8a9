/*
 * Reply of repair/categories: the device categories, each given as an id and a name.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class BrandCBean extends ApiResponse {
    public List<CategoryBean> data;

    public static class CategoryBean {
        public int id;
        public String name;
    }
}
