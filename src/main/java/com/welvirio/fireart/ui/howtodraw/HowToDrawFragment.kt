/*
 * Shows how-to-draw categories as tabbed pager pages, with a rate/feedback widget above them.
 * onCreate takes the starting page from the arguments. onViewCreated sets up the widget and loads
 * the data in the background, then initViewPager builds the pager on the main thread.
 * onDestroyView saves the current page, so a recreated view reopens on that page.
 */
package com.welvirio.fireart.ui.howtodraw

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.data.model.entity.HowToDrawEntity
import com.welvirio.core.fragment.BaseFragment
import com.welvirio.core.fragment.ContentLayout
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.core.logging.Logger
import com.welvirio.fireart.R
import com.welvirio.fireart.settings.AppSettings
import com.welvirio.fireart.settings.RateState
import com.welvirio.fireart.ui.common.RateAppHelper
import com.welvirio.fireart.ui.common.ToolbarController
import com.welvirio.fireart.ui.widgets.WidgetRate
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@ContentLayout(R.layout.fragment_how_to_draw)
class HowToDrawFragment : BaseFragment() {

    /**
     * Index of the page to open. The -1 is always replaced in onCreate before any view exists.
     */
    private var categoryNumber = NOT_INITIALIZED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments this gives 0, and getInt also returns 0 when the key is missing.
        categoryNumber = arguments?.getInt(CATEGORY_NUMBER) ?: DEFAULT_CATEGORY
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        // The instance outlives its view, for example on the back stack, so this value is what
        // initViewPager uses when the view comes back.
        categoryNumber = viewPager.currentItem
    }

    override fun onResume() {
        super.onResume()
        // AppSettings is reloaded each time, so a later resume can hide a widget that was shown
        // earlier. This never makes it visible again.
        if (shouldShowRate()) {
            requireView().findViewById<WidgetRate>(R.id.widget_rate).visibility =
                View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (shouldShowRate()) {
            requireView().findViewById<WidgetRate>(R.id.widget_rate).visibility =
                View.GONE
        } else {
            // Otherwise the widget switches to feedback mode, with the stars and title hidden and
            // the rate and feedback buttons shown.
            requireView().findViewById<WidgetRate>(R.id.widget_rate).apply {
                findViewById<LinearLayout>(R.id.stars_container).visibility =
                    View.GONE
                isFeedbackMode = true
                findViewById<TextView>(R.id.rate_app_title).visibility = View.GONE
                findViewById<TextView>(R.id.rate_button).visibility = View.VISIBLE
                findViewById<TextView>(R.id.send_feedback_button).visibility =
                    View.VISIBLE
            }
            requireView().findViewById<WidgetRate>(R.id.widget_rate)
                .setOnRateClickListener { RateAppHelper.rateApp(context) }
            requireView().findViewById<WidgetRate>(R.id.widget_rate)
                .setOnFeedBackClickListener { RateAppHelper.sendFeedback(context) }
        }
        // The data loads on the io scheduler and is delivered on the main thread. The pager is
        // hidden while loading and shown again by doFinally after success or error. view? is used
        // instead of requireView so these callbacks do nothing if the view is gone.
        disposables += HowToDrawRepository.getHowToDraw(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.findViewById<ViewPager>(R.id.view_pager)?.visibility =
                View.GONE }
            .doFinally { view?.findViewById<ViewPager>(R.id.view_pager)?.visibility =
                View.VISIBLE }
            .subscribe(::initViewPager, Logger::logError)

        ToolbarController(
            requireView().findViewById(R.id.toolbar),
            disposables
        ).setOnNavigationClickListener { activity?.onBackPressed() }
    }

    /**
     * childFragmentManager nests the pages in this fragment. A limit of 1 keeps one neighbour
     * built on each side. For example, categoryNumber 2 opens the third category without
     * animation. The tabs are linked last, after the adapter exists, so they pick up its page
     * titles.
     */
    private fun initViewPager(howToDraw: HowToDrawEntity) {
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter =
            CategoryPagerAdapter(childFragmentManager, howToDraw.categories)
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 1
        requireView().findViewById<ViewPager>(R.id.view_pager)
            .setCurrentItem(categoryNumber, false)
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById(R.id.view_pager))
    }

    companion object {
        private const val NOT_INITIALIZED = -1
        private const val DEFAULT_CATEGORY = 0
        private const val CATEGORY_NUMBER = "category_number"

        // When true, the rate widget stays hidden
        private fun shouldShowRate(): Boolean {
            // Reloaded before reading launchCount, so the value is current.
            AppSettings.load()
            // For example, launchCount 2 with rateAppFirstShow 5 gives true, so the widget is
            // hidden whatever RateState says.
            return AppSettings.launchCount < RemoteConfig.current().rateAppFirstShow || RateState.isRateAllowed()
        }
    }
}
