/*
 * One second in milliseconds, for the exit-dialog threshold.
 */
package com.welvirio.fireart

import java.util.concurrent.TimeUnit

object TimeConstants {
	val SECOND_MILLIS: Long = TimeUnit.SECONDS.toMillis(1)
}
