/*
 * Drives the user's answers screen. It loads answers, links each one to its parent comment and
 * shows them under a title row. It sends answer ids for delayed deletion through
 * DeleteAnswersBuffer. It passes comment votes to commentsLogic, and holds a vote back while the
 * user goes through the auth screen when not signed in. onDestroy releases every subscription and
 * the buffer.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment.answers

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import moxy.InjectViewState
import ru.fenroria.news.lib.comments.data.response.AnswersObject
import ru.fenroria.news.lib.comments.data.response.NotAnswersObject
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.AuthFacade
import unnamed.authScreen
import unnamed.CommentTitle
import unnamed.CommentsRepository
import unnamed.CommentsView
import unnamed.DefaultSetup
import unnamed.PreferencesFacade

@InjectViewState
class UserAnswersPresenter(private val router: DefaultSetup?, private val authFacade: AuthFacade, private val commentsFacade: CommentsRepository, private val preferencesFacade: PreferencesFacade, private val commentsLogic: CommentsView) : BasePresenter<UserAnswersView>() {
    init {
        // Set up at construction, so every highlight from commentsLogic goes straight to the view
        // as an answer update.
        commentsLogic.setListView(object : CommentsView.CommentsListCallbacks {
            override fun highlightComment(commentId: Long, highlight: Boolean) {
                viewState.updateAnswer(commentId, highlight)
            }

        })
    }

    private var newAnswersDisposable: Disposable? = null
    private var loadAnswersDisposable: Disposable? = null
    private var removeAnswersDisposable: Disposable? = null
    /**
     * Null until a load succeeds; removeAnswers reads it to pick the ids to send.
     */
    private var answers: List<AnswersObject>? = null
    private val deleteBuffer = DeleteAnswersBuffer(commentsFacade)
    /**
     * Zero means no vote is waiting; rateComment fills these three fields and applyPendingExpand
     * replays the vote.
     */
    private var pendingCommentId: Long = 0
    private var pendingPositiveVote: Boolean = false
    private var pendingNewsId: Long = 0

    fun clearRemovedIds() {
        removedIds.clear()
    }

    fun loadAnswers() {
        commentsFacade.reloadComments()
        loadAnswersDisposable = commentsFacade.getNewAnswers(preferencesFacade.regionId(), preferencesFacade.externalId())
                .doOnSubscribe { viewState.showLoading(true) }
                .doOnSuccess { viewState.showLoading(false) }
                .doOnError { viewState.showLoading(false) }
                .subscribe(Consumer {
                    val answers = it.data?.answers ?: emptyList()
                    val parents = it.data?.parents  ?: emptyMap()

                    for (answer in answers) {
                        // Parents are keyed by the id as a string, so parentId 42 looks up "42"; a
                        // missing key leaves the field null.
                        answer.parentAnswersObject = parents[answer.parentId.toString()]
                    }

                    this@UserAnswersPresenter.answers = answers

                    // The list always starts with a title row, followed by the answers or by a
                    // single placeholder.
                    val showAnswers = arrayListOf<Any>().apply {
                        add(CommentTitle(0, enabled = true))
                        if (answers.isNotEmpty())
                            addAll(answers)
                        else
                            add(NotAnswersObject(""))
                    }
                    viewState.showAnswers(showAnswers)

                }, Consumer {
                    it.printStackTrace()
                    // On failure the screen gets the same title and placeholder list as an empty
                    // result.
                    val showAnswers = listOf<Any>(CommentTitle(0, enabled = true), NotAnswersObject(""))
                    viewState.showAnswers(showAnswers)

                })
    }

    override fun onDestroy() {
        newAnswersDisposable?.dispose()
        loadAnswersDisposable?.dispose()
        removeAnswersDisposable?.dispose()
        deleteBuffer.dispose()
        super.onDestroy()
    }

    /**
     * Ids already passed to deleteBuffer, kept until clearRemovedIds empties the set.
     */
    private val removedIds: MutableSet<Long> = mutableSetOf()

    fun deleteAnswers(ids: Collection<Long>) {
        if (ids.isEmpty())
            return
        // Only ids not queued before are sent. For example, removedIds {1, 2} and ids [2, 3]
        // enqueue [3] and leave {1, 2, 3}; if every id was already queued, nothing is sent.
        val clearIds = ids.toMutableList()
        clearIds.removeAll(removedIds)

        if (!removedIds.isEmpty() && clearIds.isEmpty())
            return

        removedIds.addAll(clearIds)
        deleteBuffer.enqueue(clearIds)
    }

    fun removeAnswers() {
        // Cancels the running load so it cannot deliver the list that is about to be replaced.
        loadAnswersDisposable?.dispose()

        answers?.let { answers ->

            val answerIds = answers.map { it.id ?: 0L }.filter { it > 0 }
            removeAnswersDisposable = commentsFacade.getCommentsByIds(answerIds)
                    .subscribe({
                        loadAnswers()
                    }, Consumer {
                        it.printStackTrace()
                    })
        }
    }
    fun rateComment(newsId: Long, commentId: Long, isPositiveVote: Boolean) {
        if (authFacade.isAuthorized()) {
            commentsLogic.onRatingChanged(commentId, newsId, isPositiveVote)
        } else {
            // remember the request and open authorization
            pendingCommentId = commentId
            pendingPositiveVote = isPositiveVote
            pendingNewsId = newsId
            // Does nothing when router is null, but the vote stays pending.
            router?.navigateTo(authScreen())
        }
    }

    fun applyPendingExpand() {
        if (hasPendingComment() && authFacade.isAuthorized()) {
            commentsLogic.onRatingChanged(pendingCommentId, pendingNewsId, pendingPositiveVote)
            // Resetting to 0 makes the vote replay only once.
            pendingCommentId = 0
        }
    }

    private fun hasPendingComment(): Boolean {
        return pendingCommentId != 0L
    }
}
