/*
 * Base activity that lets subclasses defer work until AdManager is ready.
 */
package com.welvirio.core.ui.activity

import androidx.appcompat.app.AppCompatActivity
import com.welvirio.ads.AdManager

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Runs the action once the ads are ready.
     */
    fun whenAdsReady(action: () -> Unit) {
        AdManager.whenReady(action)
    }
}
