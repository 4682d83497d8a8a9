package com.jaltevia.android.webApp.mvp.model.response;

/** The server's time in milliseconds. */
public class TimeStampBean extends ApiResponse {
    public long data;
}
