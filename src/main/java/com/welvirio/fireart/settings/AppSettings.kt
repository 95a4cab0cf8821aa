/*
 * Launch figures read from the settings preferences; load copies them into memory and gives 0 when
 * nothing is stored.
 */
package com.welvirio.fireart.settings

import android.content.SharedPreferences

object AppSettings {
    /**
     * App assigns this; reading it before then throws.
     */
    lateinit var sharedPreferences: SharedPreferences

    /** Kept in memory only: [load] leaves it. */
    var sessionStartTime = 0L
    var startCount = 0
    var firstStartTime = 0L

    /** The start count under the name the screens read. */
    val launchCount get() = startCount

    fun load() {
        startCount = sharedPreferences.getInt("START_COUNT", 0)
        firstStartTime = sharedPreferences.getLong("FIRST_START_TIME", 0L)
    }
}
