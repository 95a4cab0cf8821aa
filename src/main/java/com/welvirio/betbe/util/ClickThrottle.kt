/*
 * Throttles taps: a listener runs its callback only when its ClickThrottle admits the click, and
 * listeners sharing one throttle are throttled together.
 */
package com.welvirio.betbe.util

import android.os.SystemClock
import android.view.View

/**
 * Clicks closer together than [intervalMillis] count once.
 */
class ClickThrottle(private val intervalMillis: Long = 500) {
    /**
     * Starting at -intervalMillis admits the first click even soon after boot: at now = 100, 100 -
     * (-500) = 600, which is not below 500.
     */
    private var lastClick = -intervalMillis

    fun tryClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < intervalMillis) return false
        lastClick = now
        return true
    }
}

class ClickCallbackListener(private val throttle: ClickThrottle, private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (throttle.tryClick()) callback()
    }
}
