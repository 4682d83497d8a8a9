/*
 * A reply type that holds only the shared code and msg fields.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class LoginImgCodeResponse extends ApiResponse {
}
