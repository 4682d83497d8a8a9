/*
 * An API reply that carries only the shared code and msg.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class ApiIsRes extends ApiResponse {
}
