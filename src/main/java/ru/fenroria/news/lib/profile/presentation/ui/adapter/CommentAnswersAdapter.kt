/*
 * Paged RecyclerView adapter for comment answers. ListLoadingAdapter receives the next-page
 * callback, and this class registers delegates for answer, no-comment and new-comment-title items.
 * setItems replaces the whole list.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import ru.fenroria.news.lib.comments.presentation.adapter.delegate.AnswerDelegate
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.NewCommentTitleDelegate
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.NoCommentDelegate
import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import unnamed.AnswerClickListener

open class CommentAnswersAdapter(
    nextPageListener: (() -> Unit), private val answersClickListener: AnswerClickListener
) : ListLoadingAdapter(nextPageListener) {

    init {
        // Only the answer delegate gets the click listener; the other two items are not clickable
        // from here.
        delegatesManager.addDelegate(AnswerDelegate(answersClickListener))
        delegatesManager.addDelegate(NoCommentDelegate())
        delegatesManager.addDelegate(NewCommentTitleDelegate())
    }

    override fun setItems(model: List<Any>) {
        val oldItemsCount = items.size
        items.clear()
        // Removal is notified before insertion so RecyclerView sees the old rows go and the new
        // ones arrive; an empty old list notifies a removal of zero items.
        notifyItemRangeRemoved(0, oldItemsCount)
        items.addAll(model)
        notifyItemRangeInserted(0, model.size)
    }
}
