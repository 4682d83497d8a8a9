package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** One series of a brand with its models. */
public class ServiceBean {
    public int id;
    public String name;
    public List<BrandEntity> models;
}
