/*
 * Supplies a ViewPager with one page per category, taking the page count and tab titles from the
 * category list. Each page is a new MainTutorialFragment that receives its position in the
 * "CATEGORY_ITEM" argument.
 */
package com.welvirio.fireart.ui.howtodraw

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welvirio.data.model.entity.CategoryEntity
import com.welvirio.fireart.ui.howtodraw.dialog.MainTutorialFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and the other
 * pages stay at STARTED.
 */
class CategoryPagerAdapter(fm: FragmentManager, private val categories: List<CategoryEntity>) :
    FragmentPagerAdapter(
        fm,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence {
        return categories[position].title
    }

    /**
     * Only the position goes into the arguments; the CategoryEntity itself is not passed.
     */
    override fun getItem(position: Int): Fragment = MainTutorialFragment().apply {
        arguments = Bundle().apply {
            putInt("CATEGORY_ITEM", position)
        }
    }
}
