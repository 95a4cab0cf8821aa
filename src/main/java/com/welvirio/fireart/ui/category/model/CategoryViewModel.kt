/*
 * Starts loading categories as soon as the view model is created. The data is fetched on an IO
 * thread and posted to categoryList on the main thread. Errors are only logged, leaving
 * categoryList empty, and the subscription is kept in disposables.
 */
package com.welvirio.fireart.ui.category.model

import androidx.lifecycle.MutableLiveData
import com.welvirio.core.logging.Logger
import com.welvirio.core.viewmodel.BaseViewModel
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.data.model.entity.HowToDrawEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryViewModel : BaseViewModel() {

    val categoryList = MutableLiveData<HowToDrawEntity>()

    init {
        disposables += HowToDrawRepository.loadCategories(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categoryList::postValue, Logger::logError)
    }
}
