/*
 * A vertical layout inflated from widget_rate whose buttons run the caller's actions.
 */
package com.welvirio.fireart.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.welvirio.fireart.R

/**
 * Asks the user to rate the app; in feedback mode it offers the rate and feedback buttons.
 */
class WidgetRate @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var isFeedbackMode = false

    init {
        orientation = VERTICAL
        // Using this as root attaches the inflated views to the widget itself.
        View.inflate(context, R.layout.widget_rate, this)
    }

    fun setOnRateClickListener(action: () -> Unit) {
        // Each call replaces the button's previous action.
        findViewById<View>(R.id.rate_button).setOnClickListener { action() }
    }

    fun setOnFeedBackClickListener(action: () -> Unit) {
        findViewById<View>(R.id.send_feedback_button).setOnClickListener { action() }
    }
}
