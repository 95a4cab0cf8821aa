/*
 * Base for app-level Robolectric tests. Tests start MainActivity, wait on the paused main looper
 * with waitUntil, and read screens, grids, tabs and analytics through the helpers. Every started
 * activity is recorded so the After method can destroy it; shared state in the RxJava plugins,
 * AdsManager and Glide is then reset.
 */
package com.welvirio.fireart

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.welvirio.ads.AdsManager
import com.welvirio.fireart.ui.howtodraw.HowToDrawFragment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Runs the app from its start as a user would, under Robolectric's paused main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun resetStatics() {
        // Ends the screens' work, such as the new-data retries, before the next test.
        started.forEach { it.pause().stop().destroy() }
        // Drops the scheduler handlers a test set, such as the TestScheduler in LauncherDataTest.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        AdsManager.loadFails = false
        // Glide is a singleton; tearing it down keeps one test's loads out of the next.
        Glide.tearDown()
    }

    fun waitUntil(condition: () -> Boolean) {
        // A wall-clock limit of 10 seconds, checked between rounds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep lets real background threads progress; idleFor then runs the main-looper
            // tasks due within the next 10 ms.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()

    /**
     * Analytics events are read back from Logcat lines tagged AnalyticsTracker.
     */
    fun events(): List<String> = ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg }

    fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun MainActivity.grid(): RecyclerView = screen()!!.requireView().findViewById(R.id.recycler_view)

    fun MainActivity.tabs(): TabLayout = findViewById(R.id.tab_layout)

    /** Taps the category's card on the home grid and waits for its tutorials. */
    fun MainActivity.openCategory(position: Int) {
        // The test catalogue has three categories, so three cards means the grid is filled.
        waitUntil { screen()?.view != null && grid().childCount == 3 }
        grid().getChildAt(position).performClick()
        waitUntil { screen() is HowToDrawFragment && tabs().tabCount == 3 && tutorials().childCount > 0 }
    }

    /** The tutorial cards of the page on screen. */
    fun MainActivity.tutorials(): RecyclerView =
        screen()!!.childFragmentManager.fragments.first { it.isResumed }.requireView() as RecyclerView
}
