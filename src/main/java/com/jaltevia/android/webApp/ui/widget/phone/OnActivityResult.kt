/*
 * Receives an activity's result: request code, result code and returned data.
 */
package com.jaltevia.android.webApp.ui.widget.phone

import android.content.Intent

interface OnActivityResult {
    fun OnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
