/*
 * Tests the category screen: tabs per category, lock marks, opening a tutorial with its arguments
 * and analytics event, toolbar and back navigation, and the rate widget across starts.
 */
package com.welvirio.fireart

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.welvirio.fireart.ui.category.CategoryListFragment
import com.welvirio.fireart.ui.howtodraw.HowToDrawFragment
import com.welvirio.fireart.ui.tutorial.TutorialArgs
import com.welvirio.fireart.ui.tutorial.TutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HowToDrawTest : AppTest() {
    /**
     * One entry per card on the visible page, true where the lock mark shows.
     */
    private fun MainActivity.lockMarks() =
        (0 until tutorials().childCount).map { tutorials().getChildAt(it).findViewById<View>(R.id.lock).visibility == View.VISIBLE }

    @Test
    fun categoryTabsListTutorialsAndOpenOne() {
        val activity = startApp()
        activity.openCategory(1)
        val tabs = activity.tabs()
        assertEquals(listOf("Animals", "Flowers", "Cars"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        // In the Flowers category, the first tutorial is open and the second is locked.
        assertEquals(listOf(false, true), activity.lockMarks())
        waitUntil { "SHOW/SCREEN/Flowers" in events() }

        activity.tutorials().getChildAt(0).performClick()
        waitUntil { activity.screen() is TutorialFragment }
        // The click event names the tutorial, here Rose.
        assertTrue("MainScreenTutorialClick/Rose" in events())
        val args = TutorialArgs(activity.screen()!!.requireArguments())
        // The tutorial screen receives the tab's category index and the card's position.
        assertEquals(1 to 0, args.categoryNumber to args.tutorialNumber)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen() is HowToDrawFragment && activity.tabs().tabCount == 3 }
        // Back restores the category screen with the same tab selected.
        assertEquals(1, activity.tabs().selectedTabPosition)
        // The toolbar's navigation button is its ImageButton child.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitUntil { activity.screen() is CategoryListFragment }
    }

    @Test
    fun rateWidgetShowsFromTheNthStartUntilRated() {
        val activity = startApp()
        activity.openCategory(0)
        val widget = activity.findViewById<View>(R.id.widget_rate)
        // The widget is hidden on the first start.
        assertEquals(View.GONE, widget.visibility)

        val again = startApp()
        again.openCategory(0)
        val rate = again.findViewById<View>(R.id.widget_rate)
        assertEquals(View.VISIBLE, rate.visibility)
        // The star row stays hidden, so only the rate and feedback buttons are offered.
        assertEquals(View.GONE, rate.findViewById<View>(R.id.stars_container).visibility)
        rate.findViewById<View>(R.id.send_feedback_button).performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(again).nextStartedActivity.action)
        rate.findViewById<View>(R.id.rate_button).performClick()
        // Rating opens the store page for this package and records the rate flag.
        assertEquals("market://details?id=com.welvirio.fireart", shadowOf(again).nextStartedActivity.dataString)

        val rated = startApp()
        rated.openCategory(0)
        // After rating, a later start no longer shows the widget.
        assertEquals(View.GONE, rated.findViewById<View>(R.id.widget_rate).visibility)
    }
}
