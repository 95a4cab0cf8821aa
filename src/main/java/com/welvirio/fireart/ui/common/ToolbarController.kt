/*
 * Sets the toolbar's navigation action and registers a disposable that removes it when the
 * screen's disposables end.
 */
package com.welvirio.fireart.ui.common

import androidx.appcompat.widget.Toolbar
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * The toolbar's listener is released with the screen's disposables.
 */
class ToolbarController(private val toolbar: Toolbar, disposables: MutableList<Disposable>) {
    init {
        disposables += Disposables.fromAction { toolbar.setNavigationOnClickListener(null) }
    }

    fun setOnNavigationClickListener(action: () -> Unit) {
        // Each call replaces the previous listener.
        toolbar.setNavigationOnClickListener { action() }
    }
}
