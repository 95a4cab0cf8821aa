/*
 * Tests the tutorial screen from the UI, TutorialViewModel on its own, and the click throttle. The
 * UI test opens the first tutorial of category 0, steps it with the arrows, mirrors it and goes
 * back. The model test pins navigation to the first and last steps. The throttle test measures the
 * click window against Robolectric's clock, which the test advances by hand.
 */
package com.welvirio.fireart

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.welvirio.betbe.hacked_photoview_no_fling.PhotoView
import com.welvirio.betbe.util.ClickCallbackListener
import com.welvirio.betbe.util.ClickThrottle
import com.welvirio.fireart.ui.howtodraw.HowToDrawFragment
import com.welvirio.fireart.ui.main.tutorial.viewmodel.TutorialViewModel
import com.welvirio.fireart.ui.tutorial.TutorialFragment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

class TutorialTest : AppTest() {
    /**
     * The step is read from the current image URL after its last underscore; for a URL ending
     * "_2.png" this gives "2.png".
     */
    private fun TutorialViewModel.step() = image.value!!.url.substringAfterLast('_')

    @Test
    fun stepsArrowsMirrorAndBack() {
        val activity = startApp()
        activity.openCategory(0)
        activity.tutorials().getChildAt(0).performClick()
        waitUntil { activity.screen() is TutorialFragment && activity.screen()!!.view != null }
        val view = activity.screen()!!.requireView()
        val model = ViewModelProvider(activity.screen()!!).get(TutorialViewModel::class.java)
        waitUntil { view.findViewById<View>(R.id.shimmer).visibility == View.GONE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals("Cat", view.findViewById<TextView>(R.id.picture_name).text.toString())
        assertEquals("Animals", view.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("1.png", model.step())

        view.findViewById<View>(R.id.right_button).performClick()
        // Two clicks with no clock advance move only one step, because the second falls inside the
        // throttle window measured in throttleCountsQuickClicksOnce.
        view.findViewById<View>(R.id.right_button).performClick()
        assertEquals("2.png", model.step())
        // Moving the clock a second on puts the next click past the 500 ms window, so the left
        // arrow is counted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.left_button).performClick()
        assertEquals("1.png", model.step())

        val images = listOf(view.findViewById<PhotoView>(R.id.image1), view.findViewById<PhotoView>(R.id.image2))
        view.findViewById<View>(R.id.mirror_button).performClick()
        // Mirroring flips both image views with a negative scaleX, and a second press flips them
        // back.
        assertTrue(images.all { it.scaleX < 0 })
        view.findViewById<View>(R.id.mirror_button).performClick()
        assertTrue(images.all { it.scaleX > 0 })

        view.findViewById<View>(R.id.back_button).performClick()
        waitUntil { activity.screen() is HowToDrawFragment }
    }

    @Test
    fun navigateStaysWithinTheSteps() {
        // Trampoline schedulers run the Rx work synchronously on the calling thread, so the values
        // the model loads in its constructor can be read at once; this must happen before the
        // model is built.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val model = TutorialViewModel(2, 1)
        assertEquals("Racer", model.pictureName.value)
        // Going back from the first step stays on 1.png.
        model.navigate(-1)
        assertEquals("1.png", model.step())
        model.navigate(1)
        model.navigate(1)
        model.navigate(1)
        // Three steps forward from step 1 stop at 3.png, so this tutorial's last step is 3 and
        // navigate clamps there.
        assertEquals("3.png", model.step())
    }

    @Test
    fun throttleCountsQuickClicksOnce() {
        val throttle = ClickThrottle()
        var clicks = 0
        val listener = ClickCallbackListener(throttle) { clicks++ }
        listener.onClick(null)
        // 499 ms after a counted click, the next click is still inside the window and is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(499))
        listener.onClick(null)
        assertEquals(1, clicks)
        // At 500 ms in all, the click counts, so the window is 500 ms and its end is inclusive.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        listener.onClick(null)
        assertEquals(2, clicks)
    }
}
