/*
 * Tests the custom views of this package inside a bare Activity built by Robolectric, with no
 * layout of its own. The first test checks that each view finds its children when constructed,
 * reads its menu settings and takes a font. The second follows RewardButton through the ready flag
 * of the AdManager singleton, from a load to the confirm dialog and a shown video, and on to the
 * next load.
 */
package com.welvirio.krwgwrgrw.view

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.welvirio.krwgwrgrw.R
import com.welvirio.krwgwrgrw.ads.AdManager
import com.welvirio.krwgwrgrw.settings.ui.menu.MenuSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // setup() runs the Activity up to resumed, so it can serve as the context for the views
        // built directly in the tests.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun viewsFindTheirChildrenAndApplySettings() {
        val button = ImageTextButton(activity)
        val price = PriceButton(activity)
        val panel = StatusPanel(activity)
        val shower = MyContentShower(activity)
        val list = ButtonsList(activity)
        listOf(button.image, button.text, price.image, price.text, price.costContainer,
                price.costCount, panel.backButton, panel.bonusText, panel.timeText,
                panel.balanceText, panel.rewardButton, shower.imageView, list.container,
                ButtonsList2(activity).container).forEach { assertNotNull(it) }
        // The status panel's reward button must be a RewardButton, whose visibility follows the ad
        // state tested below.
        assertTrue(panel.findViewById<View>(R.id.reward_video_btn) is RewardButton)

        assertEquals(MenuSettings.MainMenu.Grid.main_menu_grid_rows, list.gridRows)
        assertEquals(1f, (list.createSpacer().layoutParams as LinearLayout.LayoutParams).weight, 0f)

        shower.setType(MyContentShower.ContentType.VIDEO)
        assertEquals(View.GONE, shower.imageView.visibility)
        shower.setType(MyContentShower.ContentType.IMAGE)
        assertEquals(View.VISIBLE, shower.imageView.visibility)

        val label = TextLabel(activity)
        // The same font asset is applied to each view through its own setFont.
        listOf(label::setFont, button::setFont, price::setFont, panel::setFont).forEach { it("fonts/label.ttf") }
        listOf(label.text, button.text, price.text, panel.timeText, panel.bonusText)
            .forEach { assertNotEquals(Typeface.DEFAULT, it.typeface) }
        // The panel's setFont leaves balanceText alone, so its typeface must differ from the one
        // timeText just received.
        assertNotEquals(panel.timeText.typeface, panel.balanceText.typeface)
    }

    @Test
    fun rewardButtonShowsOnlyWhileAVideoIsReady() {
        // AdManager is a process-wide singleton, so a ready flag left by an earlier test is
        // consumed first; otherwise the button would start visible.
        val ads = AdManager.getInstance()
        if (ads.isRewardedVideoReady) ads.showRewardedVideo()
        val looper = shadowOf(Looper.getMainLooper())
        val button = RewardButton(activity)
        assertEquals(View.INVISIBLE, button.visibility)

        ads.loadRewardedVideo()
        // loadRewardedVideo only posts its work, and idling runs it, which sets the ready flag and
        // calls the button's listener.
        looper.idle()
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        looper.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Running only the next task lets the test see the state right after the video is shown
        // and before anything queued behind it runs.
        looper.runOneTask()
        assertFalse(ads.isRewardedVideoReady)
        assertEquals(View.INVISIBLE, button.visibility)

        looper.idle()
        assertFalse(dialog.isShowing)
        // Only the posted task in loadRewardedVideo sets the flag back to true, so the button
        // showing again means a queued load has run.
        assertEquals(View.VISIBLE, button.visibility)
        // Consumes the flag again so the singleton is left not ready for other tests.
        ads.showRewardedVideo()
    }
}
