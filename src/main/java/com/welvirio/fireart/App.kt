/*
 * Sets up shared state at process start: preferences first, then data, config, routing and ads.
 */
package com.welvirio.fireart

import android.app.Application
import com.welvirio.ads.AdManager
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.core.navigation.Navigator
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.fireart.settings.AppSettings

class App : Application() {
	override fun onCreate() {
		super.onCreate()
		val preferences = getSharedPreferences("settings", MODE_PRIVATE)
		// AppSettings and RateState read these preferences, so they must be set before any screen
		// starts.
		AppSettings.sharedPreferences = preferences
		InterstitialController.setPreferences(preferences)
		HowToDrawRepository.init(this)
		RemoteConfig.init(this)
		Navigator.routers = listOf(MainActivityRouter())
		AdManager.init()
	}
}
