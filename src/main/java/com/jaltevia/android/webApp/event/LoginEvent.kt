/*
 * Event carrying whether the user is now logged in or out.
 */
package com.jaltevia.android.webApp.event

class LoginEvent(val isLogin: Boolean)
