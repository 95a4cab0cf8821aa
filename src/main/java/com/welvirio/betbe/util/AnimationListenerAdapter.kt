/*
 * Gives every animation listener callback an empty body, so subclasses override only the events
 * they need.
 */
package com.welvirio.betbe.util

import android.view.animation.Animation

open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
