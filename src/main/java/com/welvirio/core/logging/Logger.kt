/*
 * Writes info and error lines to Logcat under the tag Logger; flush pushes out the buffered
 * standard streams.
 */
package com.welvirio.core.logging

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    fun flush() {
        System.out.flush()
        System.err.flush()
    }
}
