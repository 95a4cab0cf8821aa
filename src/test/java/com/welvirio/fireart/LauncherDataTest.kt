/*
 * Tests what MainActivity and MainViewModel do with launcher data: new data shown as a leave
 * dialog or as an immediate finish, retries with growing delays, and the MainActivityRouter rules.
 * The io scheduler is a TestScheduler, so each test sets io time itself, and main-thread work runs
 * at once on the calling thread.
 */
package com.welvirio.fireart

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.FrameLayout
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.fireart.settings.AppSettings
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

class LauncherDataTest : AppTest() {
    private val io = TestScheduler()

    @Before
    fun schedulers() {
        RxJavaPlugins.setIoSchedulerHandler { io }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * RemoteConfig reads published values from these preferences, so writing one changes what the
     * next fetch sees.
     */
    private fun publish(key: String, value: Boolean) {
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config_published", 0)
            .edit().putBoolean(key, value).commit()
    }

    @Test
    fun newDataAsksToLeaveAndShowsTheBanner() {
        val activity = startApp()
        waitUntil { activity.findViewById<FrameLayout>(R.id.banner_container).childCount == 1 }
        // Runs the first fetch, which finds nothing new, so the activity stays.
        io.triggerActions()
        assertFalse(activity.isFinishing)

        // Moves the session start five seconds back, so new data arrives well over a second after
        // it.
        AppSettings.sessionStartTime -= 5000
        publish("skip_main", false)
        // The first retry comes after 2 seconds and now finds the changed value.
        io.advanceTimeBy(2, TimeUnit.SECONDS)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(activity.getString(R.string.new_content_title), shadowOf(dialog).title.toString())
        // Confirming the non-cancelable dialog finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun newDataWithinASecondOfTheStartLeavesAtOnce() {
        publish("skip_main", false)
        val activity = startApp()
        // The answer comes within a second of the session's start, however long the start took here.
        AppSettings.sessionStartTime = System.currentTimeMillis()
        io.triggerActions()
        // New data within a second of the start finishes the activity without a dialog.
        assertTrue(activity.isFinishing)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun noNewDataIsRetriedAfterDoublingDelaysUntilAFetchFails() {
        val model = MainViewModel()
        model.loadLauncherData()
        // Fetches at 0, 2, 6, 14, 30, 62, 126, 245, 364 and 483 seconds log the ten lines; the
        // next would come at 602.
        io.advanceTimeBy(500, TimeUnit.SECONDS)
        // The delays double from 2 to 64; the next, 128, shows as 119 and stays there.
        assertEquals(
            listOf(2, 4, 8, 16, 32, 64, 119, 119, 119, 119).map { "try get new launcher data, restart after $it seconds" },
            ShadowLog.getLogsForTag("Logger").map { it.msg })

        // A value of the wrong type fails the fetch, which ends the chain.
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config_published", 0)
            .edit().putString("interstitial_frequency", "often").commit()
        // Reaching 602 seconds runs the fetch that fails.
        io.advanceTimeBy(120, TimeUnit.SECONDS)
        assertTrue(model.disposables.single().isDisposed)
    }

    @Test
    fun mainActivityRouterOpensMainUnlessOnItOrSkipped() {
        val router = MainActivityRouter()
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        // MainActivity does not route to itself.
        assertFalse(router.shouldOpen(startApp()))
        assertTrue(router.shouldOpen(other))
        router.open(other)
        val intent = shadowOf(other).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Only FLAG_ACTIVITY_CLEAR_TOP is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)

        publish("skip_main", true)
        assertTrue(RemoteConfig.fetchHasNewData().blockingGet())
        // With skip_main published, the router declines.
        assertFalse(router.shouldOpen(other))
    }
}
