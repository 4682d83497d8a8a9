/*
 * A brand's id and name, as listed in the repair/brands reply.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class BrandBean {
    public int id;
    public String name;
}
