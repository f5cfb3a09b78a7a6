/*
 * Pager adapter that gives each news widget in a list its own configuration fragment. setList
 * replaces the list, and getItem builds pages from it by position.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.fenroria.news.lib.weather.presentation.appwidget.fragment.NewsConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the other pages
 * stop at STARTED.
 */
class NewsWidgetSettingsAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var widgetsList = mutableListOf<NewsWidgetData>()
    override fun getCount(): Int {
        return widgetsList.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, passing
     * the widget's type and config id.
     */
    override fun getItem(position: Int): Fragment {
        return NewsConfigureWidgetFragment.newInstance(
            widgetsList[position].config.widgetType,
            widgetsList[position].config.id,
            true
        )
    }

    fun setList(list: List<NewsWidgetData>) {
        widgetsList.clear()
        widgetsList.addAll(list)
        // Fragments already created are found again by item id, which defaults to the position, so
        // pages that already exist are not rebuilt here.
        notifyDataSetChanged()
    }

}
