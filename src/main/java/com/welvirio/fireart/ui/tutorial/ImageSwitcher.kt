/*
 * Cross-fades between two stacked PhotoViews: the caller loads into current, swaps current and
 * next, then fades next in using listener, which copies the shared matrix onto both views as the
 * fade starts.
 */
package com.welvirio.fireart.ui.tutorial

import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.welvirio.betbe.hacked_photoview_no_fling.PhotoView
import com.welvirio.betbe.util.AnimationListenerAdapter

class ImageSwitcher(
    private val container: ViewGroup,
    internal val image1: PhotoView,
    internal val image2: PhotoView
) {
    internal var onSwitched: (()->Unit)? = null

    internal val animationDuration = 400L

    internal var current = image1
    internal var next = image2

    internal val listener = SwitchAnimationListener(this)
    internal val matrix = Matrix()

    /**
     * By the end of the fade, current is the view left behind after the swap, so hiding it leaves
     * only the new picture visible.
     */
    class SwitchAnimationListener(val switcher: ImageSwitcher) : AnimationListenerAdapter() {
        override fun onAnimationEnd(animation: Animation?) {
            switcher.current.visibility = View.INVISIBLE
        }

        override fun onAnimationStart(animation: Animation?) {
            switcher.image1.applyMatrix(switcher.matrix)
            switcher.image2.applyMatrix(switcher.matrix)
        }
    }
}
