/*
 * Delegate-based adapter whose only delegate renders horizontal news sections. The optional
 * RecycledViewPool is passed to that delegate. setItems clears the current items and copies in the
 * given NewsItem list.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.HorizontalSectionDelegate
import unnamed.NewsItem
import unnamed.SectionLinkListener

class NewNewsAdapter(onSectionClickListener: SectionLinkListener,
                     val recycledViewPool: RecyclerView.RecycledViewPool? = null)
    : AbstractDelegatesAdapter<Any, List<NewsItem>>() {

    init {
        delegatesManager.addDelegate(HorizontalSectionDelegate(onSectionClickListener, recycledViewPool))
    }

    override fun setItems(model: List<NewsItem>) {
        items.clear()
        items.addAll(model)
    }
}
