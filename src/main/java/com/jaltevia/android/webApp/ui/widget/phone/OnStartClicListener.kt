package com.jaltevia.android.webApp.ui.widget.phone

/** Told when the self-check is started. */
interface OnStartClicListener {
    fun onStartClic()
}
