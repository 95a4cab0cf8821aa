/*
 * Holds listeners for a reward dialog. "No" dismisses the dialog and records a NO event, "yes"
 * runs its action and then records a YES event, and cancel only runs its action.
 */
package com.welvirio.fireart.ui.howtodraw.dialog

import android.content.DialogInterface
import com.welvirio.core.analytics.tracking.AnalyticsTracker

class RewardDialogs {

    /**
     * A stateless singleton, so one instance can serve every dialog.
     */
    object NoClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            AnalyticsTracker.trackEvent("RewardDialog", "NO")
        }
    }

    class CancelListener(private val action: () -> Unit) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            action.invoke()
        }
    }

    class YesClickListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
        /**
         * This does not dismiss the dialog, and the action runs before the event is tracked.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            action.invoke()
            AnalyticsTracker.trackEvent("RewardDialog", "YES")
        }
    }
}
