package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.AutoItemDelegate

import unnamed.ListItem
import unnamed.OnWidgetClickListener
import unnamed.SectionStyle

class WidgetAdapter(
    onWidgetClickListener: OnWidgetClickListener,
    widgetPlace: SectionStyle
    ) : AbstractDelegatesAdapter<Any, List<ListItem>>() {

    init {
        // Every row goes through AutoItemDelegate, configured by widgetPlace.
        delegatesManager.add(AutoItemDelegate(onWidgetClickListener, widgetPlace))
    }

    /**
     * Replaces the contents without a notify call, so the caller must refresh.
     */
    override fun setItems(model: List<ListItem>) {
        items.clear()
        items.addAll(model)
    }

}
