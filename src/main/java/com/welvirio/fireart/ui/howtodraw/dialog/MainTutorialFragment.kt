/*
 * Shows the tutorials of one category in a two-column grid and routes taps. An open tutorial goes
 * through openTutorial to the detail screen; a locked one goes through unlockRequest to a rewarded
 * ad and is then unlocked. The items observer keeps the grid in sync. Screen-view analytics are
 * queued on a handler from onResume and on category changes, and are cleared in onPause.
 */
package com.welvirio.fireart.ui.howtodraw.dialog

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvirio.core.analytics.tracking.AnalyticsTracker
import com.welvirio.core.extensions.content
import com.welvirio.common.extensions.postAction
import com.welvirio.core.fragment.BaseFragment
import com.welvirio.core.fragment.ContentLayout
import com.welvirio.common.viewmodel.ViewModelFactory
import com.welvirio.data.repository.HowToDrawRepository
import com.welvirio.fireart.InterstitialController
import com.welvirio.fireart.R
import com.welvirio.fireart.ui.drawing.howtodraw.dialog.adapter.TutorialsAdapter
import com.welvirio.fireart.ui.drawing.howtodraw.viewmodel.TutorialsViewModel
import com.welvirio.fireart.ui.tutorial.TutorialArgs
import com.welvirio.fireart.ui.tutorial.TutorialFragment

@ContentLayout(R.layout.fragment_main_tutorial)
class MainTutorialFragment : BaseFragment() {
    private lateinit var tutorialsViewModel: TutorialsViewModel
    /**
     * Category index read from the arguments in onCreate. It is -1 only until then, and it is
     * passed both to the view model and to the detail screen's arguments.
     */
    private var categoryItem = -1
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments; a missing CATEGORY_ITEM key yields
        // 0.
        categoryItem = arguments!!.getInt(CATEGORY_ITEM)
        tutorialsViewModel = ViewModelProviders
                .of(this, ViewModelFactory { TutorialsViewModel(categoryItem) })
                .get(TutorialsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Drops any analytics post still queued, so a screen view is not reported after the
        // fragment leaves the foreground.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        reportShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TutorialsAdapter()
        adapter.clicks.observe(viewLifecycleOwner, Observer { position ->
            tutorialsViewModel.items.value?.get(position)?.apply {
                (if (isLock) tutorialsViewModel.unlockRequest else tutorialsViewModel.openTutorial).postValue(position)
                AnalyticsTracker.logEvent("MainScreenTutorialClick", info.name)
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setItemViewCacheSize(4)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        tutorialsViewModel.openTutorial.observe(viewLifecycleOwner, Observer(this::openDetail))
        tutorialsViewModel.items.observe(viewLifecycleOwner, ItemsObserver(adapter))
        // Locked tutorials are unlocked after a rewarded ad
        tutorialsViewModel.unlockRequest.observe(viewLifecycleOwner, Observer { position ->
            showRewardedAd(this) {
                // The item is looked up again by position when the reward arrives, from whatever
                // list is current then.
                tutorialsViewModel.items.value?.get(position)?.apply {
                    HowToDrawRepository.unlock(info)
                    tutorialsViewModel.refreshItems()
                }
            }
        })
        tutorialsViewModel.category.observe(viewLifecycleOwner, Observer { reportShown() })
    }

    // Reports the screen view for the current category while the fragment is resumed
    private fun reportShown() {
        // Nothing is reported before a category is loaded or while the fragment is not resumed;
        // the category observer calls this again once the category arrives.
        tutorialsViewModel.category.value?.takeIf { isResumed }?.let { category ->
            handler.removeCallbacksAndMessages(null)
            // Earlier pending posts were removed just above, so rapid category changes leave only
            // the latest report queued.
            handler.postAction {
                AnalyticsTracker.logTypedEvent("SHOW", "SCREEN", category.info.category())
            }
        }
    }

    private fun openDetail(position: Int) {
        InterstitialController.showInterstitial(this::class)
        val fragment = TutorialFragment()
        val args = TutorialArgs(categoryItem, position)
        fragment.arguments = args.bundle
        // Does nothing if the fragment is detached. The back-stack entry lets back return here,
        // and commitAllowingStateLoss lets the commit run even after state is saved.
        activity
                ?.supportFragmentManager
                ?.beginTransaction()?.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right)?.replace(content.id, fragment)?.addToBackStack(javaClass.simpleName)?.commitAllowingStateLoss()
    }

    companion object {
        private const val CATEGORY_ITEM = "CATEGORY_ITEM"
    }
}
