/*
 * Pager adapter that shows one news details fragment per news id. setItems replaces the id list
 * and notifies the pager, after which getCount and getItem read that list.
 */
package unnamed

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment

// 1: only the current fragment is resumed
class NewsDetailsPagerAdapter(fm: FragmentManager) :
    androidx.fragment.app.m(fm, 1) {
    private var items: MutableList<Long> = ArrayList()

    fun setItems(items: List<Long>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        // The position must lie within the current item list, or get throws.
        return NewsDetailsFragment.FACTORY.newInstance(items.get(position), null, 0, true)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as Fragment
    }
}
