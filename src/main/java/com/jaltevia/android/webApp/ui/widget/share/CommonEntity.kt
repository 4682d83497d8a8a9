package com.jaltevia.android.webApp.ui.widget.share

/** One row of a sheet dialog. */
class CommonEntity(val name: String)
