package com.jaltevia.android.webApp.event

/** The share of self-checks done, 0..100. */
class PhoneSelfEvent(val mProgressVol: Int)
