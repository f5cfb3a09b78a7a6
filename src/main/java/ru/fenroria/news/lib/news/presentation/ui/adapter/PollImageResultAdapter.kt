/*
 * A delegate-based adapter that shows poll answers through a single PollImageResultDelegate, built
 * once from the font controller and poll item passed in.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.PollImageResultDelegate

import unnamed.FontController
import unnamed.ImagesPollItem
import unnamed.AnswerPoll

class PollImageResultAdapter(fontController: FontController, imagesPollItem: ImagesPollItem) :
    AbstractDelegatesAdapter<Any, List<AnswerPoll>>() {

    init {
        delegatesManager.addDelegate(PollImageResultDelegate(fontController, imagesPollItem))
    }

    /**
     * Swaps the list contents, with no notify call made here.
     */
    override fun setItems(model: List<AnswerPoll>) {
        items.clear()
        items.addAll(model)
    }
}
