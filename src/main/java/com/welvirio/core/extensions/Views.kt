/*
 * Layout helpers; content walks parentFragment up to the outermost fragment and returns its view's
 * parent.
 */
package com.welvirio.core.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Passing this as root applies the parent's layout params even when not attached.
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * The view that holds the screen's top-level fragment, so a fragment nested in a pager opens its
 * next screen in the main container.
 */
val Fragment.content: View
    get() = generateSequence(this) { it.parentFragment }.last().requireView().parent as View
