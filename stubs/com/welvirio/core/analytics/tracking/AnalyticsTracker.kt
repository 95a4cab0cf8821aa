// Stand-in for the analytics service, which can't be had here: each event is written to the log.
package com.welvirio.core.analytics.tracking

import android.util.Log

object AnalyticsTracker {
    private const val TAG = "AnalyticsTracker"

    fun logException(e: Throwable) {
        Log.w(TAG, "exception", e)
    }

    fun trackEvent(category: String, action: String) {
        Log.i(TAG, "$category/$action")
    }

    fun track(type: String, name: String, value: String?) {
        Log.i(TAG, "$type/$name/$value")
    }

    fun logEvent(name: String, value: String) = trackEvent(name, value)

    fun logTypedEvent(type: String, name: String, value: String) = track(type, name, value)
}
