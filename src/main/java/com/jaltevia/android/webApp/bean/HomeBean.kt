package com.jaltevia.android.webApp.bean

/** One row of the home list; its type picks the row (1 banner, 15 ZT, 2 TG, 3 appraisal count, 4 good appraisals, 5, 6 footer). */
class HomeBean(val type: Int, val name: String)
