/*
 * Decides on each call whether to show an interstitial ad, keeping its counters in
 * SharedPreferences, so setPreferences must run before showInterstitial. Until an ad has been
 * shown once, calls count against FIRST_TRY_SHOW and the first-show frequency. After that, they
 * count against TRY_SHOW and the regular frequency.
 */
package com.welvirio.fireart

import android.content.SharedPreferences
import com.welvirio.ads.AdManager
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.core.analytics.tracking.AnalyticsTracker
import com.welvirio.core.logging.Logger
import com.welvirio.core.fragment.BaseFragment
import kotlin.math.max
import kotlin.reflect.KClass

object InterstitialController {
	private lateinit var prefs: SharedPreferences

	fun setPreferences(preferences: SharedPreferences) {
		prefs = preferences
	}

	// Counts attempts and shows an interstitial on every n-th one; a failed show does not use up the attempt.
	fun showInterstitial(screen: KClass<out BaseFragment>) {
		val clientConfig = RemoteConfig.config
		try {
			if (prefs.getBoolean("FIRST_SHOWED", false)) {
				// max keeps the divisor at least 1, so a zero or negative remote value shows an ad
				// on every call. With 3, calls 1 and 2 skip and call 3 shows.
				val interstitialFrequency = max(1, clientConfig.interstitialFrequency)
				var tryShow = prefs.getInt("TRY_SHOW", 0) + 1
				if (tryShow % interstitialFrequency == 0) {
					if (!AdManager.isInterstitialEnabled)
						tryShow--
					else
						AdManager.showInterstitial()
				}
				prefs.edit().putInt("TRY_SHOW", tryShow).apply()
			} else {
				val interstitialFrequency = max(1, clientConfig.interstitialFrequencyFirstShow)
				var firstTryShow = prefs.getInt("FIRST_TRY_SHOW", 0) + 1
				var firstShowed = false
				if (firstTryShow % interstitialFrequency == 0) {
					if (AdManager.isInterstitialEnabled) {
						firstShowed = true
						AdManager.showInterstitial()
					} else
						firstTryShow--
				}
				// FIRST_SHOWED turns true only after a real show, which moves all later calls to
				// the TRY_SHOW branch.
				prefs.edit()
						.putInt("FIRST_TRY_SHOW", firstTryShow)
						.putBoolean("FIRST_SHOWED", firstShowed)
						.apply()
			}
		} catch (e: NullPointerException) {
			AnalyticsTracker.logException(e)
			Logger.logError(e)
		}

	}
}
