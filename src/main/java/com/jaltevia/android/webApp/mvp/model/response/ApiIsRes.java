package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of the registration check (no screen reads more than code and msg). */
public class ApiIsRes extends ApiResponse {
}
