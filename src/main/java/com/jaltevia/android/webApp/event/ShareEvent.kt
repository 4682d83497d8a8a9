/*
 * Event carrying whether a share finished successfully or not.
 */
package com.jaltevia.android.webApp.event

class ShareEvent(val isSuccess: Boolean)
