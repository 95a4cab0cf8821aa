/*
 * Keeps one flag in the settings preferences, false until it is set.
 */
package com.welvirio.fireart.settings

import androidx.core.content.edit

/**
 * Set once the user has gone to rate the app; the rate widget is not offered again after that.
 */
object RateState {
    private const val RATE_ALLOWED = "RATE_ALLOWED"

    fun isRateAllowed() = AppSettings.sharedPreferences.getBoolean(RATE_ALLOWED, false)

    /**
     * edit applies the change asynchronously, so memory sees it at once and the disk later.
     */
    fun setRateAllowed() = AppSettings.sharedPreferences.edit { putBoolean(RATE_ALLOWED, true) }
}
