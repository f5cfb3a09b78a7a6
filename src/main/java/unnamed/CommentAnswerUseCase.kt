/*
 * Converts a comment answer into a ChatMessage, sends it through the repository on jobScheduler
 * and delivers the Boolean result on uiScheduler. On a true result it asks the repository to check
 * stored items by the answer's created and updated times.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.comments.domain.entity.NoProfileException

class CommentAnswerUseCase(private val jobScheduler: Scheduler, private val uiScheduler: Scheduler,private val commentsRepository: CommentsRepository2) {

    fun sendCommentAnswer(commentAnswer: CommentAnswer2) : Single<Boolean> {
        // Building the message inside fromCallable makes a NoProfileException arrive as an error
        // of the returned Single rather than being thrown to the caller.
        return Single.fromCallable { commentAnswer.toCommentParams() }
                .flatMap { commentsRepository.addComment(it) }
                .doOnSuccess { if (it) commentsRepository.checkStored(commentAnswer.createdTime, commentAnswer.updatedTime) }
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }

    private fun CommentAnswer2.toCommentParams(): ChatMessage {
        // A null author does not throw here, because null == true is false; the message is then
        // sent as anonymous.
        if (!isAnonymous && author?.isEmpty() == true) {
            throw NoProfileException()
        }
        val author = if (!isAnonymous && author != null) author.name else anonymousName
        return ChatMessage(isAnonymous || this.author == null, createdTime, updatedTime, answerText, author)
    }
}
