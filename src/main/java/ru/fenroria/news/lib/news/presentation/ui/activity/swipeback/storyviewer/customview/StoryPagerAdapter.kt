/*
 * Gives a ViewPager one StoryDisplayFragment per StoryUser, built from the list position on
 * demand, and lets callers get the fragment held at a position.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.StoryUser
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.StoryDisplayFragment

class StoryPagerAdapter(fragmentManager: FragmentManager, private val storyList: ArrayList<StoryUser>) :
        FragmentStatePagerAdapter(fragmentManager, 1) {

    override fun getCount() = storyList.size

    override fun getItem(position: Int) = StoryDisplayFragment.newInstance(position, storyList[position])

    fun findFragmentByPosition(viewPager: ViewPager, position: Int): Fragment? {
        // each instantiateItem call must be followed by finishUpdate
        return try {
            // Returns the fragment the adapter already holds for this position, or builds one
            // through getItem; a result that is not a Fragment becomes null.
            instantiateItem(viewPager, position) as? Fragment
        } finally {
            finishUpdate(viewPager)
        }

    }

}
