/*
 * Pages through articles by id, building a NewsDetailsFragment for each position, and resumes only
 * the visible page. setList replaces the ids and notifies the pager.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment

class NewsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var newsList = arrayListOf<Long>()

    override fun getCount(): Int {
        return newsList.size
    }

    override fun getItem(position: Int): Fragment {
        // Only the id depends on position, and the other arguments are the same for every page.
        return NewsDetailsFragment.newInstance(newsList[position], null, 0, true)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as Fragment
    }

    fun setList(list: List<Long>) {
        newsList.clear()
        newsList.addAll(list)
        notifyDataSetChanged()
    }
}
