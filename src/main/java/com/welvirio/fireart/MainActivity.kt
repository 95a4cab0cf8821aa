/*
 * Main screen: it records launch statistics in AppSettings, starts polling for new launcher data
 * and shows the banner and category list. When MainViewModel reports new data, the user is sent on
 * through Navigator, either directly or after a dialog.
 */
package com.welvirio.fireart

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welvirio.ads.AdManager
import com.welvirio.core.navigation.Navigator
import com.welvirio.core.ui.activity.BaseActivity
import com.welvirio.fireart.settings.AppSettings
import com.welvirio.fireart.ui.category.CategoryListFragment
import kotlin.math.abs

class MainActivity : BaseActivity() {
	lateinit var mainViewModel: MainViewModel

	/**
	 * When banners are not enabled yet, it passes itself to whenAdsReady and tries again from
	 * there.
	 */
	private fun initBanner() {
		if (AdManager.isBannerEnabled)
			AdManager.showBanner(findViewById<FrameLayout>(R.id.banner_container))
		else
			whenAdsReady(::initBanner)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Passing null means no saved fragment state is restored.
		super.onCreate(null)
		setContentView(R.layout.activity_main)

		AppSettings.apply {
			sessionStartTime = System.currentTimeMillis()
			load()

			sharedPreferences.edit {
				startCount += 1
				putInt("START_COUNT", startCount)

				// Zero marks a first launch, so the first start time is written only once and kept
				// afterwards.
				if (firstStartTime == 0L) {
					firstStartTime = sessionStartTime
					putLong("FIRST_START_TIME", firstStartTime)
				}
			}
		}

		mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
		mainViewModel.updateEvent.observe(this, Observer { showExitDialog(this) })
		mainViewModel.loadLauncherData()


		initBanner()

		supportFragmentManager.beginTransaction()
				.replace(R.id.fragment_container, CategoryListFragment())
				.commitAllowingStateLoss()
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	/**
	 * Only a positive button is set, and its click always moves on.
	 */
	private class DialogClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

		override fun onClick(dialog: DialogInterface, which: Int) {
			Navigator.openNext(activity)
		}
	}

	companion object {

		private fun showExitDialog(context: MainActivity) {
			val now = System.currentTimeMillis()
			AppSettings.load()
			// abs covers clock changes in either direction. With a session start at 10,000 ms and
			// now at 10,400, the 400 ms gap is under one second, so the dialog is skipped.
			if (abs(now - AppSettings.sessionStartTime) < TimeConstants.SECOND_MILLIS) {
				Navigator.openNext(context)
				return
			}
			AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle(context.getString(R.string.new_content_title))
					.setPositiveButton(context.getString(R.string.continue_button), DialogClickListener(context))
					.create()
					.show()
		}
	}

}
