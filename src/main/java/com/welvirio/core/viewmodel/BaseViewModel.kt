/*
 * Holds a view model's subscriptions, disposes them when it is cleared, then empties the list.
 */
package com.welvirio.core.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {
    val disposables = mutableListOf<Disposable>()

    override fun onCleared() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
