/*
 * Backs the horizontal stories strip. A single delegate renders the StoriesItem entries, and
 * setItems replaces and redraws the whole list.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.SectionLinkListener
import unnamed.StoriesItem

class StoriesListAdapter(onSectionClickListener: SectionLinkListener) : AbstractDelegatesAdapter<Any, List<StoriesItem>>() {
    init {
        delegatesManager.addDelegate(StoriesLisDelegate(onSectionClickListener))
    }

    override fun setItems(model: List<StoriesItem>) {
        // Clearing before addAll makes each call fully replace the content. notifyDataSetChanged
        // then rebinds every visible bubble.
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }
}
