/*
 * Loads one tutorial by category and tutorial index and exposes the current step image and the
 * titles as LiveData. Step images change only through navigate, which does nothing until the
 * catalogue arrives.
 */
package com.welvirio.fireart.ui.main.tutorial.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvirio.common.viewmodel.ViewModelFactory
import com.welvirio.core.logging.Logger
import com.welvirio.core.viewmodel.BaseViewModel
import com.welvirio.data.model.entity.TutorialEntity
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.data.tutorial.model.TutorialImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The steps of one tutorial, shown one at a time.
 */
class TutorialViewModel(categoryNumber: Int, tutorialNumber: Int) : BaseViewModel() {
    val isMirrored = MutableLiveData(false)
    val toolbarTitle = MutableLiveData<String>()
    val image = MutableLiveData<TutorialImage>()
    val pictureName = MutableLiveData<String>()

    /**
     * Null until the catalogue load delivers.
     */
    private var tutorial: TutorialEntity? = null
    private var step = 0

    init {
        disposables += HowToDrawRepository.getHowToDraw(true)
            .map { it.categories[categoryNumber] }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ category ->
                tutorial = category.howToDraws[tutorialNumber]
                toolbarTitle.value = category.title
                pictureName.value = tutorial!!.name
                // Publishes the first step: step is already 0, so only the null image lets the
                // update through.
                navigate(0)
            }, Logger::logError)
    }

    /**
     * Moves [step] steps on, staying within the first and the last step.
     */
    fun navigate(step: Int) {
        val images = tutorial?.images ?: return
        // Example with 4 images at step 3: navigate(2) gives 5, which is held to 3, so nothing is
        // published.
        val next = (this.step + step).coerceIn(0, images.lastIndex)
        if (next != this.step || image.value == null) {
            this.step = next
            image.value = images[next]
        }
    }

    companion object {
        /**
         * Carries the two indexes into the view model's constructor for ViewModelProvider.
         */
        class TutorialViewModelFactory(categoryNumber: Int, tutorialNumber: Int) :
            ViewModelFactory({ TutorialViewModel(categoryNumber, tutorialNumber) })
    }
}
