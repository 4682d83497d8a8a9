package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of an image captcha request (no screen shows it). */
public class LoginImgCodeResponse extends ApiResponse {
}
