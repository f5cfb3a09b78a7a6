/*
 * Paged RecyclerView adapter for a user's comments, built on ListLoadingAdapter with a next-page
 * callback. It registers title and comment-item delegates, and setItems replaces the whole list.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import ru.fenroria.news.lib.comments.presentation.adapter.delegate.CommentTitleDelegate
import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import unnamed.CommentItemDelegate

open class UserCommentsAdapter (
    private val onListItemClickListener: (newsId: Long, commentId: Long, newsTitle: String) -> Unit,
    nextPageListener: (() -> Unit)
) : ListLoadingAdapter(nextPageListener) {

    init {
        delegatesManager.addDelegate(CommentTitleDelegate())
        // Row clicks pass the news id, comment id and news title to the listener given to the
        // constructor.
        delegatesManager.addDelegate(CommentItemDelegate(onListItemClickListener))
    }

    override fun setItems(model: List<Any>) {
        val oldItemsCount = items.size
        items.clear()
        // Removal is notified before insertion; an empty old list gives a zero-item removal.
        notifyItemRangeRemoved(0, oldItemsCount)
        items.addAll(model)
        notifyItemRangeInserted(0, model.size)
    }
}
