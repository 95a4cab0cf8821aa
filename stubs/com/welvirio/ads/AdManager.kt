// Stand-in for the ad service (banner and interstitial), which can't be had here.
package com.welvirio.ads

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object AdManager {
    private var ready = false
    val isBannerEnabled get() = ready
    var isInterstitialEnabled = false
    private val readyActions = mutableListOf<() -> Unit>()

    /** Starts the ads; they are ready once the main looper gets to it, as a real start answers later. */
    fun init() {
        ready = false
        isInterstitialEnabled = false
        Handler(Looper.getMainLooper()).post {
            ready = true
            isInterstitialEnabled = true
            readyActions.toList().also { readyActions.clear() }.forEach { it() }
        }
    }

    fun whenReady(action: () -> Unit) {
        if (ready) action() else readyActions += action
    }

    fun showBanner(container: FrameLayout) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (50 * container.resources.displayMetrics.density).toInt()))
    }

    fun showInterstitial() {
        Log.i("AdManager", "interstitial shown")
    }
}
