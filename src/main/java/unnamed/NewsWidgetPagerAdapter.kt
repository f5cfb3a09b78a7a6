/*
 * Pages through widget configurations, building one configuration fragment per stored item.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.fenroria.news.lib.weather.presentation.appwidget.fragment.NewsConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData

class NewsWidgetPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm, 1) {

    private var items: MutableList<NewsWidgetData> = mutableListOf()

    /**
     * Replaces the contents in place, then tells the pager to rebuild its pages.
     */
    fun setItems(list: List<NewsWidgetData>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        // Each call builds a new fragment from the item's widget type and id.
        return NewsConfigureWidgetFragment.newInstance(items[position].config.widgetType, items[position].config.id, true)
    }

}
