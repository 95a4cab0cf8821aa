/*
 * Adapts a lambda to ViewModelProvider.Factory: the lambda's view model is returned, unchecked,
 * for whatever class is requested.
 */
package com.welvirio.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class ViewModelFactory(private val create: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
