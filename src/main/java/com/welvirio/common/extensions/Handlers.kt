/*
 * Posts a Kotlin lambda to run on this Handler's looper.
 */
package com.welvirio.common.extensions

import android.os.Handler

fun Handler.postAction(action: () -> Unit) {
    post(action)
}
