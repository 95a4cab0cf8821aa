/*
 * Picks the next screen from the routers that App registers, asking each in list order.
 */
package com.welvirio.core.navigation

import android.app.Activity
import com.welvirio.core.ui.activity.ScreenRouter

object Navigator {
    var routers: List<ScreenRouter> = emptyList()

    /**
     * Opens the first router's screen that should open, and leaves the current one.
     */
    fun openNext(activity: Activity) {
        routers.firstOrNull { it.shouldOpen(activity) }?.open(activity)
        // Runs even when no router matches, so the current activity always ends.
        activity.finish()
    }
}
