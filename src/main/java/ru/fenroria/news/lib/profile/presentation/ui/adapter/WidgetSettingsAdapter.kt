/*
 * Pager adapter that gives each weather widget in a list its own configuration fragment. setList
 * replaces the list, and getItem builds pages from it by position.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.fenroria.news.lib.weather.presentation.ui.fragment.ConfigureWidgetFragment
import unnamed.WeatherWidget as WidgetItem

class WidgetSettingsAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var widgetsList = mutableListOf<WidgetItem>()
    override fun getCount(): Int {
        return widgetsList.size
    }

    override fun getItem(position: Int): Fragment {

        // Unlike the news widget adapter, the id comes from the item's widgetId, not from config.
        return ConfigureWidgetFragment.create(
            widgetsList[position].config.widgetType,
            widgetsList[position].widgetId,
            true
        )
    }

    fun setList(list: List<WidgetItem>) {
        widgetsList.clear()
        widgetsList.addAll(list)
        // Existing pages are reused by position, so this call does not rebuild fragments that were
        // already created.
        notifyDataSetChanged()
    }

}
