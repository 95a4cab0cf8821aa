// Stand-in for the remote config service, which can't be had here. Values are published for it on
// this machine in the preferences file "remote_config_published"; a fetch activates them.
package com.welvirio.config.remote

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Single

object RemoteConfig {
    /** The active values, with their defaults. */
    class Values(prefs: SharedPreferences) {
        val interstitialFrequency = prefs.getInt("interstitial_frequency", 3)
        val interstitialFrequencyFirstShow = prefs.getInt("interstitial_frequency_first_show", 2)
        val rateAppFirstShow = prefs.getInt("rate_app_first_show", 2)
        val skipMain = prefs.getBoolean("skip_main", false)
    }

    private lateinit var published: SharedPreferences
    private lateinit var active: SharedPreferences

    lateinit var config: Values
        private set

    fun init(context: Context) {
        published = context.getSharedPreferences("remote_config_published", Context.MODE_PRIVATE)
        active = context.getSharedPreferences("remote_config_active", Context.MODE_PRIVATE)
        config = Values(active)
    }

    fun current() = config

    fun shouldSkipMain() = config.skipMain

    /** Activates the published values and answers whether that changed the active ones. */
    fun fetchHasNewData(): Single<Boolean> = Single.fromCallable {
        val values = published.all
        val changed = values != active.all
        if (changed) {
            active.edit().clear().apply {
                values.forEach { (key, value) ->
                    when (value) {
                        is Int -> putInt(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Long -> putLong(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }.commit()
            config = Values(active)
        }
        changed
    }
}
