/*
 * Starts the store and mail apps for rating and feedback; both do nothing for a null context.
 */
package com.welvirio.fireart.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.welvirio.fireart.R
import com.welvirio.fireart.settings.RateState

object RateAppHelper {
    /** Opens this app's store page. */
    fun rateApp(context: Context?) {
        context ?: return
        // The flag is recorded before the store opens, so it is set even if starting the store
        // fails.
        RateState.setRateAllowed()
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
    }

    /** Opens a mail to write feedback. */
    fun sendFeedback(context: Context?) {
        context ?: return
        // No address is given; the subject is the app name.
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)))
    }
}
