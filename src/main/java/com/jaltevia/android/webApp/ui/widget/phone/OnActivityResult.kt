package com.jaltevia.android.webApp.ui.widget.phone

import android.content.Intent

/** Receives the results PhoneInspectionActivity gets from the check screens. */
interface OnActivityResult {
    fun OnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
