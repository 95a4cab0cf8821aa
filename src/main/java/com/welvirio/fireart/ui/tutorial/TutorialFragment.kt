/*
 * Shows one tutorial picture with back, mirror and left/right controls, driven by a
 * TutorialViewModel built from the fragment arguments. onViewCreated wires the buttons, builds the
 * ImageSwitcher and then observes the view model's mirror flag, title, image and picture name.
 * Each image goes to showImage, which shows a delayed progress indicator, loads the picture with
 * Glide and cross-fades it in.
 */
package com.welvirio.fireart.ui.tutorial

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.welvirio.betbe.hacked_photoview_no_fling.PhotoView
import com.welvirio.betbe.util.ClickCallbackListener
import com.welvirio.betbe.util.ClickThrottle
import com.welvirio.betbe.util.FunctionRequestListener
import com.welvirio.core.analytics.tracking.AnalyticsTracker
import com.welvirio.core.fragment.BaseFragment
import com.welvirio.core.fragment.ContentLayout
import com.welvirio.data.tutorial.model.TutorialImage
import com.welvirio.fireart.R
import com.welvirio.fireart.ui.main.tutorial.viewmodel.TutorialViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.math.abs

@ContentLayout(layout = R.layout.fragment_tutorial)
class TutorialFragment : BaseFragment() {
    companion object {}

    private lateinit var argsWrapper: TutorialArgs

    private lateinit var tutorialViewModel: TutorialViewModel

    private lateinit var switchImagesController: ImageSwitcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be set before creation, for example from TutorialArgs(...).bundle;
        // without them the !! throws.
        argsWrapper = TutorialArgs(arguments!!)

        // The factory gets both numbers, so the view model is made for this category and tutorial.
        tutorialViewModel =
            ViewModelProviders.of(
                this,
                TutorialViewModel.Companion.TutorialViewModelFactory(
                    argsWrapper.categoryNumber,
                    argsWrapper.tutorialNumber
                )
            )
                .get(TutorialViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            activity?.supportFragmentManager?.let { fragmentManager ->
                try {
                    fragmentManager.popBackStack()
                } catch (ignored: Exception) {
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.mirror_button)
            .setOnClickListener {
                // The !! needs isMirrored to already hold a value; the observer below applies the
                // toggled flag to both images.
                tutorialViewModel.isMirrored.value = tutorialViewModel.isMirrored.value!!.not()
                AnalyticsTracker.track("CLICK", "TutorialScreenMirrorImage", null)
            }

        // One throttle instance goes to both arrow listeners, so left and right share its state;
        // right passes 1 and left -1 to navigate.
        val clickThrottle = ClickThrottle()

        requireView().findViewById<FrameLayout>(R.id.right_button)
            .setOnClickListener(ClickCallbackListener(clickThrottle) { tutorialViewModel.navigate(1) })

        requireView().findViewById<FrameLayout>(R.id.left_button)
            .setOnClickListener(ClickCallbackListener(clickThrottle) { tutorialViewModel.navigate(-1) })


        // Built before the observers are registered, because the image observer calls showImage,
        // which reads this lateinit field.
        switchImagesController = ImageSwitcher(
            requireView().findViewById<CardView>(R.id.cardView_container),
            requireView().findViewById(R.id.image1),
            requireView().findViewById(R.id.image2)
        )

        // isMirrored sets scaleX on both PhotoViews, so whichever view shows the next picture is
        // already flipped.
        tutorialViewModel.isMirrored.observe(this, Observer { setMirrored(it) })
        tutorialViewModel.toolbarTitle.observe(this, Observer { setToolbarTitle(it) })
        tutorialViewModel.image.observe(
            this,
            Observer {
                showImage(it)
            })
        tutorialViewModel.pictureName.observe(this, Observer { setPictureName(it) })
    }

    /**
     * Clearing the animation as well as hiding lets the next showImage attach a fresh delayed
     * fade-in.
     */
    internal fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.clearAnimation()
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    private fun showImage(image: TutorialImage) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
        // Attached only when none is present, so repeated calls during a load do not restart the
        // delay.
        if (view?.findViewById<ProgressBar>(R.id.progress_bar)?.animation == null) {
            view?.findViewById<ProgressBar>(R.id.progress_bar)
                ?.animation = AlphaAnimation(0f, 1f).apply {
                // The indicator stays transparent for 500 ms, then fades in over 300 ms; a load
                // that finishes sooner hides it before it appears, and fillAfter holds full alpha
                // afterwards.
                startOffset = 500
                duration = 300
                fillAfter = true
            }
        }

        switchImagesController.apply {
            // hides the loading placeholders once the new image is shown
            onSwitched = {
                view?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.visibility = View.GONE
                hideProgress()
            }

            // Listeners are detached before clearing so that ending an interrupted fade cannot run
            // SwitchAnimationListener and hide a view; both views are then made visible.
            image2.animation?.setAnimationListener(null)
            image2.clearAnimation()
            image1.animation?.setAnimationListener(null)
            image1.clearAnimation()
            current.visibility = View.VISIBLE
            next.visibility = View.VISIBLE
            Glide
                .with(current)
                .load(image.url)
                .listener(FunctionRequestListener {
                    onSwitched?.invoke()

                    // keep the zoom state of the shown image, then fade in the loaded one
                    next.copyMatrixTo(matrix)
                    // The view holding the new picture is raised above the other, then the
                    // references swap so next names the new picture and current the old view,
                    // which the following showImage loads into.
                    current.bringToFront()
                    val temp = current
                    current = next
                    next = temp
                    next.setAnimation(
                        AlphaAnimation(0f, 1f).apply {
                            setAnimationListener(listener)
                            duration = animationDuration
                        }
                    )
                })
                .into(current)
        }
    }

    /**
     * Both expressions give -|scaleX| when mirrored and +|scaleX| otherwise; for example, scaleX 1
     * becomes -1 for true, and a later false restores 1.
     */
    private fun setMirrored(mirrored: Boolean) {
        // a negative scaleX flips the image horizontally
        requireView().findViewById<PhotoView>(R.id.image1).scaleX =
                -(if (mirrored) 1f else -1f) * abs(requireView().findViewById<PhotoView>(R.id.image1).scaleX)

        requireView().findViewById<PhotoView>(R.id.image2).scaleX =
                -(if (!mirrored) -1f else 1f) * abs(requireView().findViewById<PhotoView>(R.id.image2).scaleX)
    }

    private fun setToolbarTitle(title: String) {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = title
    }

    private fun setPictureName(title: String) {
        requireView().findViewById<TextView>(R.id.picture_name).text = title
    }
}
