/*
 * Queues batches of comment ids and passes each batch to commentsFacade.getCommentsByIds two
 * seconds after it arrives. Errors from that call are swallowed, so one failed batch does not stop
 * later ones. dispose cancels pending and future batches.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment.answers

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import unnamed.CommentsRepository
import com.jakewharton.rxrelay2.PublishRelay

internal class DeleteAnswersBuffer(private val commentsFacade: CommentsRepository) {

    private val idRelay = PublishRelay.create<Collection<Long>>()
    private val subscription = idRelay
            .delay(2, TimeUnit.SECONDS)
            .flatMapCompletable { commentsFacade.getCommentsByIds(it).onErrorComplete() }
            .subscribe(Action { }, Consumer { _ ->  })

    fun enqueue(ids: Collection<Long>) {
        idRelay.accept(ids)
    }

    fun dispose() {
        subscription.dispose()
    }
}
