package ru.fenroria.news.lib.news.presentation.ui.adapter

import com.bumptech.glide.h

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.OnSectionClickListener
import unnamed.FeedItem
import unnamed.FeedItemDelegate

class FeedAdapter(
        onSectionClickListener: OnSectionClickListener,
        private val glide: h,
        private val showImages: Boolean
) :
        AbstractDelegatesAdapter<Any, List<FeedItem>>() {

    init {
        delegatesManager.add(FeedItemDelegate(onSectionClickListener, glide, showImages))
    }

    /**
     * The previous items are replaced wholesale by the new list, keeping its order. An empty model
     * clears the feed.
     */
    override fun setItems(model: List<FeedItem>) {
        items.clear()
        items.addAll(model)
    }
}
