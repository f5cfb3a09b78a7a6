/*
 * Shows a flat list of SectionLinkAction entries through a single FeedItemDelegate, which receives
 * the click listener, Glide and the showImages flag.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import com.bumptech.glide.RequestManager

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.SectionLinkListener
import unnamed.SectionLinkAction
import unnamed.FeedItemDelegate

class FeedAdapter(
        onSectionClickListener: SectionLinkListener,
        private val glide: RequestManager,
        private val showImages: Boolean
) :
        AbstractDelegatesAdapter<Any, List<SectionLinkAction>>() {

    init {
        delegatesManager.addDelegate(FeedItemDelegate(onSectionClickListener, glide, showImages))
    }

    /**
     * Replaces the contents in place, keeping the model's order. An empty model leaves the adapter
     * with no items.
     */
    override fun setItems(model: List<SectionLinkAction>) {
        items.clear()
        items.addAll(model)
    }
}
