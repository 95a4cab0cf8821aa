/*
 * Shows categories in a two-column grid and opens the how-to-draw screen for the tapped one. Data
 * flows from CategoryViewModel.categoryList into bindCategories, which builds a new
 * CategoryAdapter and observes its selectedPosition. A tap reaches openCategory, which calls
 * InterstitialController and then swaps the content container for HowToDrawFragment. The view
 * model is created in onCreate, so it already exists when onViewCreated subscribes to it.
 */
package com.welvirio.fireart.ui.category

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvirio.data.model.entity.HowToDrawEntity
import com.welvirio.core.extensions.content
import com.welvirio.core.fragment.BaseFragment
import com.welvirio.core.fragment.ContentLayout
import com.welvirio.fireart.InterstitialController
import com.welvirio.fireart.R
import com.welvirio.fireart.ui.common.ToolbarController
import com.welvirio.fireart.ui.category.model.CategoryViewModel
import com.welvirio.fireart.ui.howtodraw.HowToDrawFragment

@ContentLayout(R.layout.fragment_category_list)
class CategoryListFragment : BaseFragment() {
    private lateinit var viewModel: CategoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its loaded data outlive view recreation
        // and configuration changes.
        viewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar)
        ToolbarController(toolBar, disposables)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = GridLayoutManager(context, 2)


        // Tied to viewLifecycleOwner, so a recreated view gets its own observer, and LiveData
        // redelivers the current list to it.
        viewModel.categoryList.observe(viewLifecycleOwner, Observer {
            bindCategories(this, it)
        })
    }

    companion object {
        /**
         * Each emission installs a new adapter, so the grid is rebuilt rather than updated in
         * place. Observers of earlier adapters stay registered until the view lifecycle ends.
         */
        private fun bindCategories(target: CategoryListFragment, categories: HowToDrawEntity) {
            val categoryAdapter = CategoryAdapter(categories.categories)
            categoryAdapter.selectedPosition.observe(target.viewLifecycleOwner, Observer {
                openCategory(
                    target,
                    it
                )
            })

            target.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = categoryAdapter
        }

        /**
         * The clicked adapter position is passed to HowToDrawFragment as "category_number".
         */
        private fun openCategory(target: CategoryListFragment, position: Int) {
            // Passes this fragment's class to InterstitialController before the transaction
            // starts.
            InterstitialController.showInterstitial(target::class)

            // The safe calls turn navigation into a no-op when the fragment is no longer attached
            // to an activity.
            target.activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right)
                ?.replace(target.content.id, HowToDrawFragment().apply {
                    arguments = Bundle().apply {
                        putInt("category_number", position)
                    }
                })
                ?.addToBackStack(target::class.java.simpleName)
                ?.commitAllowingStateLoss()
        }
    }
}
