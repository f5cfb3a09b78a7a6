/*
 * Pages through stories with ViewPager2, creating one StoriesFragment per story id. Each created
 * fragment is kept in a map keyed by position, so callers can reach it through getFragment. Item
 * ids are story ids, which lets FragmentStateAdapter keep or drop fragments when setDate swaps the
 * list.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.fenroria.news.lib.news.presentation.ui.fragment.StoriesFragment

import unnamed.StoryItem

class ScreenSlidePagerAdapter(fragmentActivity: Fragment) :
    FragmentStateAdapter(fragmentActivity) {

    var mapFragment = HashMap<Int, StoriesFragment>()
    var list: List<StoryItem> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        val ar = list.getOrNull(position)
        val fragment: StoriesFragment = StoriesFragment.newInstance(ar?.id ?: 0L)
        mapFragment[position] = fragment
        return fragment
    }

    /**
     * Throws if no fragment has been created for that position yet, because the map returns null
     * and null fails the cast.
     */
    fun getFragment(position: Int): StoriesFragment = mapFragment[position] as StoriesFragment

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Ids are story ids, so replacing the list with different stories changes the ids.
     */
    override fun getItemId(position: Int): Long {
        return list.getOrNull(position)?.id ?: 0L
    }

    override fun containsItem(itemId: Long): Boolean {
        return list.any { it.id == itemId }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDate(it: List<StoryItem>) {
        list = it
        notifyDataSetChanged()
    }
}
