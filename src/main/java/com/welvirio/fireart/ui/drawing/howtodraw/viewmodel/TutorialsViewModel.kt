/*
 * Loads one category's tutorials for a list screen and carries one-time UI events. The catalogue
 * is loaded at construction and on refreshItems, on the io scheduler. Category and items are
 * published on the main thread, and load errors only reach Logger.
 */
package com.welvirio.fireart.ui.drawing.howtodraw.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.welvirio.core.logging.Logger
import com.welvirio.core.viewmodel.BaseViewModel
import com.welvirio.data.model.entity.CategoryEntity
import com.welvirio.data.model.entity.TutorialEntity
import com.welvirio.data.repository.HowToDrawRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * isLock is copied from the entity when the item is built.
 */
class TutorialItem(val info: TutorialEntity, val isLock: Boolean)

class CategoryItem(val info: CategoryEntity)

/**
 * The tutorials of the category at [categoryNumber] in the catalogue.
 */
class TutorialsViewModel(private val categoryNumber: Int) : BaseViewModel() {
    val items = MutableLiveData<List<TutorialItem>>()
    val category = MutableLiveData<CategoryItem>()
    val openTutorial = Event<Int>()
    val unlockRequest = Event<Int>()

    init {
        refreshItems()
    }

    fun refreshItems() {
        // Uses the cache, so a refresh after an unlock reads again only because unlock dropped the
        // cache; an index past the last category ends in Logger.logError.
        disposables += HowToDrawRepository.getHowToDraw(true)
            .map { it.categories[categoryNumber] }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ category ->
                this.category.value = CategoryItem(category)
                items.value = category.howToDraws.map { TutorialItem(it, it.isLock) }
            }, Logger::logError)
    }

    /**
     * Delivers each value once, so a view built again later does not act on an old click.
     */
    class Event<T> : MutableLiveData<T>() {
        private var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) {
                // A new observer that meets a replayed value finds pending false and skips it;
                // with two observers, only the first to run receives each value.
                if (pending) {
                    pending = false
                    observer.onChanged(it)
                }
            }
        }

        override fun setValue(value: T) {
            pending = true
            super.setValue(value)
        }
    }
}
