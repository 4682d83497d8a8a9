/*
 * A series in the repair/series reply: its id, its name and its models.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class ServiceBean {
    public int id;
    public String name;
    public List<BrandEntity> models;
}
