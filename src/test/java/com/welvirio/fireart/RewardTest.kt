/*
 * Drives the rewarded-ad unlock of a locked tutorial through the real UI, using Robolectric's main
 * looper. The first test declines the confirm dialog and then accepts it. It checks that the lock
 * icon goes, that the tutorial opens, and that the repository itself reports the item unlocked.
 * The second test makes every ad load fail. It checks that cancelling the spinner early leaves no
 * toast, and that a real failure closes the spinner, shows the failure text and keeps the lock.
 */
package com.welvirio.fireart

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.welvirio.ads.AdsManager
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.fireart.ui.tutorial.TutorialFragment
import dmax.dialog.SpotsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class RewardTest : AppTest() {
    /**
     * The third tutorial (index 2) of the open category, which both tests expect to start locked
     * in category 0.
     */
    private fun MainActivity.fox() = tutorials().getChildAt(2)

    private fun MainActivity.askToUnlock(): AlertDialog {
        fox().performClick()
        // The confirm dialog does not appear synchronously on the click, so this waits for it
        // instead of reading the latest dialog at once.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        // Idling runs the work the click posted, such as dismissing the dialog or starting a load,
        // so the caller can assert on its effects straight away.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rewardUnlocksTheTutorial() {
        val activity = startApp()
        activity.openCategory(0)
        assertEquals(View.VISIBLE, activity.fox().findViewById<View>(R.id.lock).visibility)

        val confirm = activity.askToUnlock()
        assertEquals(activity.getString(R.string.unlock_tutorial_question), shadowOf(confirm).title.toString())
        confirm.click(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(confirm.isShowing)
        // AnalyticsTracker logs events as category/action, and this is the string that format
        // gives for the No answer.
        assertTrue("RewardDialog/NO" in events())

        // AdsManager.load answers through postDelayed after 300 ms and show posts the reward, so
        // the lock only goes after the looper has run both; hence the wait.
        activity.askToUnlock().click(AlertDialog.BUTTON_POSITIVE)
        waitUntil { activity.fox().findViewById<View>(R.id.lock).visibility == View.GONE }
        activity.fox().performClick()
        waitUntil { activity.screen() is TutorialFragment }

        // Reading the categories through a freshly initialised repository checks that the unlock
        // was stored, not only hidden on screen.
        HowToDrawRepository.init(RuntimeEnvironment.getApplication())
        assertFalse(HowToDrawRepository.loadCategories(true).blockingGet().categories[0].howToDraws[2].isLock)
    }

    @Test
    fun failedLoadTellsTheUserAndUnlocksNothing() {
        // load reads this flag each time it is called, so setting it before the app starts makes
        // every load in this test fail.
        AdsManager.loadFails = true
        val activity = startApp()
        activity.openCategory(0)

        // Cancelling the spinner before the load answers cancels the ad.
        activity.askToUnlock().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs one task at a time instead of idling, so the loop stops as soon as the spinner
        // shows and before the 300 ms load answer is due.
        while (ShadowDialog.getLatestDialog() !is SpotsDialog) shadowOf(Looper.getMainLooper()).runOneTask()
        ShadowDialog.getLatestDialog().cancel()
        // One second is well past the 300 ms load delay, so a load that had not been cancelled
        // would have answered and toasted by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, ShadowToast.getLatestToast())

        activity.askToUnlock().click(AlertDialog.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getLatestToast() != null }
        // The latest dialog is the spinner from this second attempt, which a failed load must
        // close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(activity.getString(R.string.ad_load_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.fox().findViewById<View>(R.id.lock).visibility)
    }
}
