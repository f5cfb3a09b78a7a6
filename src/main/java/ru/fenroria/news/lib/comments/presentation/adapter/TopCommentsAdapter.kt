/*
 * Adapter for the top-comments block. It turns comment models into row items with
 * toItemListFromComment and shows them through a single delegate built from the listener, the list
 * controller and the font controller.
 */
package ru.fenroria.news.lib.comments.presentation.adapter

import unnamed.ListController as CommentListController
import unnamed.CommentListener
import unnamed.SimpleComment as CommentModel
import unnamed.RecommendedItem as CommentDelegate
import unnamed.FontController
import unnamed.toItemListFromComment
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter

class TopCommentsAdapter(
    onCommentItemClickListener: CommentListener,
    commentListController: CommentListController,
    fontController: FontController
) : AbstractDelegatesAdapter<Any, Any>() {

    /**
     * The untyped override casts to a list of comment models and calls the typed overload. A model
     * that is not a List throws ClassCastException.
     */
    override fun setItems(model: Any) {
        setItems(model as List<CommentModel>)
    }

    /**
     * Each call replaces all rows and redraws the whole list.
     */
    fun setItems(model: List<CommentModel>) {
        items.clear()
        items.addAll(model.toItemListFromComment())
        notifyDataSetChanged()
    }

    init {
        delegatesManager.addDelegate(
            CommentDelegate(
                onCommentItemClickListener,
                commentListController,
                fontController
            )
        )
    }
}
