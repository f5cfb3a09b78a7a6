/*
 * A delegate-based adapter for widget items, all rendered by one AutoItemDelegate that gets the
 * widget click listener and the place style.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.AutoItemDelegate

import unnamed.NewsItem
import unnamed.WidgetListener
import unnamed.SectionStyle

class WidgetAdapter(
    onWidgetClickListener: WidgetListener,
    widgetPlace: SectionStyle
    ) : AbstractDelegatesAdapter<Any, List<NewsItem>>() {

    init {
        delegatesManager.addDelegate(AutoItemDelegate(onWidgetClickListener, widgetPlace))
    }

    /**
     * Replaces the items without a notify call.
     */
    override fun setItems(model: List<NewsItem>) {
        items.clear()
        items.addAll(model)
    }

}
