package com.jaltevia.android.webApp.event

/** Posted after each self-check result: the share of checks done, 0..100. */
class PhoneSelfEvent(val mProgressVol: Int)
