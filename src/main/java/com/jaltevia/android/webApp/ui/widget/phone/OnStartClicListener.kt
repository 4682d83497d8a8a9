/*
 * Listener with a single no-argument method, onStartClic.
 */
package com.jaltevia.android.webApp.ui.widget.phone

interface OnStartClicListener {
    fun onStartClic()
}
