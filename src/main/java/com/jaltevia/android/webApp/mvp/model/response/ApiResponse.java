package com.jaltevia.android.webApp.mvp.model.response;

/**
 * Shape of every API reply: {"code": 200, "msg": "...", "data": ...}.
 */
public class ApiResponse {
    public int code;
    public String msg;
}
