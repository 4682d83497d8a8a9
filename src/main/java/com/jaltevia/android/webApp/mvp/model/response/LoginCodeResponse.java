/*
 * Reply of login/code, which holds only the shared code and msg.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class LoginCodeResponse extends ApiResponse {
}
