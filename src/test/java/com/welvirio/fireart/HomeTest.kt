/*
 * Covers the home screen end to end: start counters, category cards, a catalogue that cannot be
 * read, and how often the interstitial shows. Each test starts the app fresh through AppTest and
 * checks its state in the settings preferences and in Logcat.
 */
package com.welvirio.fireart

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.welvirio.ads.AdManager
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.fireart.ui.category.CategoryListFragment
import com.welvirio.fireart.ui.howtodraw.HowToDrawFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import java.io.FileNotFoundException
import org.robolectric.shadows.ShadowLog

class HomeTest : AppTest() {
    private val settings = RuntimeEnvironment.getApplication()
        .getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Test
    fun startShowsCategoriesAndOpensTheSecond() {
        val activity = startApp()
        // Starting writes the count and the first start time into the settings preferences.
        assertEquals(1, settings.getInt("START_COUNT", 0))
        val firstStart = settings.getLong("FIRST_START_TIME", 0)
        assertTrue(firstStart > 0)

        waitUntil { activity.screen()?.view != null && activity.grid().childCount == 3 }
        val cards = (0 until 3).map { activity.grid().getChildAt(it) }
        assertEquals(listOf("Animals", "Flowers", "Cars"), cards.map { it.findViewById<TextView>(R.id.name).text.toString() })
        // A card's shimmer hides once its image has loaded, so the drawable check below has
        // something to find.
        waitUntil { cards.all { it.findViewById<View>(R.id.shimmer_frame_layout).visibility == View.GONE } }
        cards.forEach { assertNotNull(it.findViewById<ImageView>(R.id.image).drawable as Drawable?) }

        activity.openCategory(1)
        assertEquals(1, activity.tabs().selectedTabPosition)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen() is CategoryListFragment }

        // A second start increments the count and keeps the first start time.
        startApp()
        assertEquals(2, settings.getInt("START_COUNT", 0))
        assertEquals(firstStart, settings.getLong("FIRST_START_TIME", 0))
    }

    @Test
    fun anUnreadableCatalogueLeavesTheScreensEmpty() {
        val undelivered = mutableListOf<Throwable>()
        // Errors that no subscriber could take are collected here.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        val activity = startApp()
        waitUntil { activity.screen()?.view != null && activity.grid().childCount == 3 }
        // init also clears the cache, so the next load must read the assets, and it fails.
        HowToDrawRepository.init(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getAssets(): AssetManager = throw FileNotFoundException("catalogue.json")
        })
        activity.grid().getChildAt(0).performClick()
        // The category screen still shows its pager, with no tabs to fill it.
        waitUntil { activity.findViewById<View>(R.id.view_pager)?.visibility == View.VISIBLE }
        assertEquals(0, activity.tabs().tabCount)

        val again = startApp()
        // Waits for two load errors through Logger.logError, or stops early if one escaped to the
        // plugin handler.
        waitUntil { undelivered.isNotEmpty() || ShadowLog.getLogsForTag("Logger").count { it.type == Log.ERROR } == 2 }
        assertEquals(emptyList<Throwable>(), undelivered)
        assertEquals(0, again.grid().childCount)
    }

    private fun attempt(): Int {
        // The AdManager log count serves as the number of shows so far.
        InterstitialController.showInterstitial(HowToDrawFragment::class)
        return ShadowLog.getLogsForTag("AdManager").size
    }

    @Test
    fun interstitialShowsOnEveryNthAttempt() {
        waitUntil { AdManager.isInterstitialEnabled }
        // First show: every interstitialFrequencyFirstShow-th attempt; a disabled one is tried again.
        assertEquals(2, RemoteConfig.config.interstitialFrequencyFirstShow)
        assertEquals(0, attempt())
        AdManager.isInterstitialEnabled = false
        // A disabled attempt neither shows nor counts, so FIRST_TRY_SHOW stays at 1.
        assertEquals(0, attempt())
        assertEquals(1, settings.getInt("FIRST_TRY_SHOW", 0))
        AdManager.isInterstitialEnabled = true
        assertEquals(1, attempt())
        assertTrue(settings.getBoolean("FIRST_SHOWED", false))

        // Then every interstitialFrequency-th attempt.
        assertEquals(3, RemoteConfig.current().interstitialFrequency)
        // The third of these attempts shows, taking the count from 1 to 2.
        assertEquals(listOf(1, 1, 2, 2, 2), List(5) { attempt() })
        AdManager.isInterstitialEnabled = false
        assertEquals(2, attempt())
        // The disabled try is not counted, so TRY_SHOW stays at the five earlier attempts.
        assertEquals(5, settings.getInt("TRY_SHOW", 0))
        AdManager.isInterstitialEnabled = true
        // The next counted attempt is the sixth, a multiple of 3, and it shows.
        assertEquals(3, attempt())

        // A frequency of 0 or below shows on every attempt.
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config_published", 0)
            .edit().putInt("interstitial_frequency", 0).commit()
        // The published change counts as new data and takes effect.
        assertTrue(RemoteConfig.fetchHasNewData().blockingGet())
        // With a frequency of 0, both attempts show, taking the count to 4 and then 5.
        assertEquals(listOf(4, 5), List(2) { attempt() })
    }
}
