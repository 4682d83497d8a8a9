/*
 * A category id and brand id pair; either may be null, since both are boxed Integers.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class RepairBean {
    public Integer categoryId;
    public Integer brandId;

    public RepairBean(Integer categoryId, Integer brandId) {
        this.categoryId = categoryId;
        this.brandId = brandId;
    }
}
