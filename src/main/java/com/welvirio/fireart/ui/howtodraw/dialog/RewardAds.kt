/*
 * Asks whether to unlock with an ad. On yes it shows a loading dialog and loads a rewarded ad,
 * then shows the ad once loaded or a toast on failure. It runs doOnReward when the reward callback
 * carries a null value. Cancelling the loading dialog cancels the ad.
 */
package com.welvirio.fireart.ui.howtodraw.dialog

import android.app.AlertDialog
import android.widget.Toast
import com.welvirio.ads.AdsManager
import com.welvirio.fireart.R
import dmax.dialog.SpotsDialog

fun showRewardedAd(fragment: MainTutorialFragment?, doOnReward: () -> Unit) {
    // Nothing is shown when the fragment or its activity is null.
    fragment?.activity?.let { c ->
        val ads = AdsManager.rewardedAd()
        val onCancel = {
            ads.cancel()
        }
        val loadingDialog = SpotsDialog(c, R.style.RewardLoadingDialog)
        loadingDialog.setOnCancelListener(RewardDialogs.CancelListener(onCancel))
        ads.setOnLoadListener { (success) ->
            loadingDialog.dismiss()
            if (success) {
                ads.show(c)
            } else {
                Toast.makeText(c, c.getString(R.string.ad_load_failed), Toast.LENGTH_LONG).show()
            }
        }
        // A null value here counts as success; any other value shows an error toast.
        ads.setOnRewardListener { (reward) ->
            if (reward == null) {
                doOnReward()
            } else {
                Toast.makeText(c, "Error, try again later", Toast.LENGTH_LONG).show()
            }

        }
        val dialog = AlertDialog.Builder(c)
                .setPositiveButton(c.getString(R.string.yes), RewardDialogs.YesClickListener {
                    loadingDialog.show()
                    ads.load()
                })
                .setNegativeButton(c.getString(R.string.no), RewardDialogs.NoClickListener)
                .setTitle(c.getString(R.string.unlock_tutorial_question))
                .create()
        dialog.show()
    }
}
