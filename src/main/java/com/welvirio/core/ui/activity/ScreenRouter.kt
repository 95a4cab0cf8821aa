/*
 * Navigator asks each router shouldOpen and opens the first that agrees.
 */
package com.welvirio.core.ui.activity

import android.app.Activity

interface ScreenRouter {
    fun shouldOpen(currentActivity: Activity): Boolean

    fun open(currentActivity: Activity)
}
