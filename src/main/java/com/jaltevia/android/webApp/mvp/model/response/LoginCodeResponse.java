package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of an SMS code request: only code and msg matter. */
public class LoginCodeResponse extends ApiResponse {
}
