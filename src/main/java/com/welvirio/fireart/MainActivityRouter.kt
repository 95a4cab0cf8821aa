/*
 * Opens MainActivity unless remote config skips it or it is already current. CLEAR_TOP clears any
 * activities above an existing MainActivity.
 */
package com.welvirio.fireart

import android.app.Activity
import android.content.Intent
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.core.ui.activity.ScreenRouter

class MainActivityRouter : ScreenRouter {
	override fun shouldOpen(currentActivity: Activity): Boolean =
			!RemoteConfig.shouldSkipMain() && currentActivity !is MainActivity

	override fun open(currentActivity: Activity) {
		val intent = Intent(currentActivity, MainActivity::class.java)
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
		currentActivity.startActivity(intent)
	}
}
