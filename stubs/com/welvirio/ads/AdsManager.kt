// Stand-in for the rewarded ad service, which can't be had here.
package com.welvirio.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object AdsManager {
    /** Set by a test to make the next loads fail. */
    var loadFails = false

    fun rewardedAd() = RewardedAd()

    data class LoadResult(val success: Boolean)

    /** A null error is a reward. */
    data class RewardResult(val error: Throwable?)

    class RewardedAd {
        private val handler = Handler(Looper.getMainLooper())
        private var onLoad: (LoadResult) -> Unit = {}
        private var onReward: (RewardResult) -> Unit = {}

        fun setOnLoadListener(listener: (LoadResult) -> Unit) {
            onLoad = listener
        }

        fun setOnRewardListener(listener: (RewardResult) -> Unit) {
            onReward = listener
        }

        /** Answers after a short while, as a real load does. */
        fun load() {
            val success = !loadFails
            handler.postDelayed({ onLoad(LoadResult(success)) }, 300)
        }

        fun show(activity: Activity) {
            handler.post { if (!activity.isFinishing) onReward(RewardResult(null)) }
        }

        fun cancel() {
            handler.removeCallbacksAndMessages(null)
        }
    }
}
