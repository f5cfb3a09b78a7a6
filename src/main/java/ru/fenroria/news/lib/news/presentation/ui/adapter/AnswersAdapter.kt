/*
 * Shows the answers of an image poll through a single delegate built from the constructor's
 * dependencies, and takes new answers as a list that replaces the current items.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AnswersItemDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnswerPoll
import unnamed.AuthFacade
import unnamed.FontController
import unnamed.ImagesPollItem
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.PollImagesController

class AnswersAdapter(
    onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener,
    fontController: FontController,
    imagesPollItem: ImagesPollItem,
    authFacade: AuthFacade,
    positionScroll: Int,
    pollImagesController: PollImagesController
) : AbstractDelegatesAdapter<Any, Any>() {

    /**
     * The delegate receives the constructor value; reassigning this property does not pass a new
     * item to it.
     */
    var imagesPollItem: ImagesPollItem = imagesPollItem

    init {
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(
            AnswersItemDelegate(
                onAnswerWithPicturesClickListener,
                fontController,
                imagesPollItem,
                authFacade,
                positionScroll,
                pollImagesController
            ) as AdapterDelegate<List<Any>>
        )
    }

    /**
     * The cast is unchecked: a non-list throws ClassCastException, while a list of other elements
     * passes and fails only when an element is used.
     */
    override fun setItems(model: Any) {
        @Suppress("UNCHECKED_CAST")
        setItems(model as List<AnswerPoll>)
    }

    fun setItems(model: List<AnswerPoll>) {
        with(items) {
            clear()
            addAll(model)
        }
    }
}
