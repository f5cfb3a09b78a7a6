/*
 * Drives a screen for writing a reply to a comment: it loads a draft, keeps the user's edits in
 * one mutable draft object, validates it, sends it and leaves through the router. loadAnswer fills
 * draft, and setName, updateText and toggleAnonymous change it in place; they do nothing until a
 * load has succeeded. submitAnswer and saveDraft pass that same object to the save interactor.
 * Most subscriptions go through addToComposite, but those stored in answerSubscription do not. The
 * auth paths check auth and load the profile before they reload or exit.
 */
package ru.fenroria.news.lib.comments.presentation.presenter

import android.accounts.AuthenticatorException
import moxy.InjectViewState
import ru.fenroria.news.lib.comments.presentation.view.AnswerCommentFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.AnalyticsBroadcaster
import unnamed.AnswerInteractor
import unnamed.AuthFacade
import unnamed.AuthorizedEvent
import unnamed.CommentAnswer2
import unnamed.CommentRoutes
import unnamed.CommentsLoader
import unnamed.DefaultSetup
import io.reactivex.disposables.Disposable
import unnamed.ProfileFacade
import unnamed.SendAnswerInteractor
import unnamed.authScreen
import io.reactivex.Single

@InjectViewState
class AnswerCommentFragmentPresenter(
    private val commentId: Long,
    private val parentId: Long,
    private val router: DefaultSetup?,
    private val getCommentAnswerInteractor: CommentsLoader,
    private val saveCommentAnswerInteractor: AnswerInteractor,
    private val sendCommentAnswerInteractor: SendAnswerInteractor,
    private val authFacade: AuthFacade,
    private val profileFacade: ProfileFacade
) : BasePresenter<AnswerCommentFragmentView>() {
    companion object
    var answerSubscription: Disposable? = null
    private var draft: CommentAnswer2? = null

    /**
     * The failing field is reported to the view. The name is checked only when there is no author
     * or the answer is anonymous, so a trimmed name of 2 or 36 characters fails and one of 3 to 35
     * passes. The name check runs first, so when both fields are bad only the name error shows.
     */
    private fun isDraftValid(): Boolean {
        val answer = draft ?: return false

        if (
            answer.author == null
            || answer.isAnonymous
        ) {
            val name = answer.anonymousName.trim()

            if (name.length !in 3..35) {
                viewState.showNameError()

                return false
            }
        }


        // Text of 0 characters or more than 1440 characters fails.
        if (
            answer.answerText.length > 1440
            || answer.answerText.isEmpty()
        ) {
            viewState.showTextError()

            return false
        }

        return true
    }

    private fun loadAnswer() {
        val disposable = getCommentAnswerInteractor
            .loadComments(commentId, parentId)
            .subscribe(
                { answerFromServer ->
                    // Local edits are kept, only the author is taken from the server
                    val fromDraft = draft
                    // A reload (refresh or after auth) builds a new object instead of overwriting
                    // edits. For example, text typed anonymously survives a sign-in, while the
                    // author comes from the server, which changes whether the name is validated.
                    val answer = if (fromDraft != null)
                        CommentAnswer2(
                            author = answerFromServer.author,
                            parent = fromDraft.parent,
                            anonymousName = fromDraft.anonymousName,
                            isAnonymous = fromDraft.isAnonymous,
                            answerText = fromDraft.answerText,
                            createdTime = fromDraft.createdTime,
                            updatedTime = fromDraft.updatedTime
                        )
                    else answerFromServer

                    draft = answer
                    viewState.showDraft(answer)
                },
                {
                    // Any load failure closes the screen.
                    router?.exit()
                }
            )
        addToComposite(disposable)
    }

    fun refresh() {
        loadAnswer()
    }

    fun setName(name: String) {
        draft?.anonymousName = name
    }

    fun updateText(text: String) {
        draft?.answerText = text
    }

    /**
     * The whole draft is re-rendered because the flag changes what isDraftValid checks.
     */
    fun toggleAnonymous() {
        draft?.let { answer ->
            answer.isAnonymous = !answer.isAnonymous

            viewState.showDraft(answer)
        }
    }

    /**
     * When authorized, the profile is loaded only if checkAuth emits true, but a false still
     * reaches loadAnswer, because Single.just succeeds. Errors are swallowed.
     */
    fun requireAuth() {
        if (authFacade.isAuthorized()) {
            val disposable = authFacade.checkAuth()
                .flatMap {
                    if (it) {
                        profileFacade.loadUserProfile(false)
                    } else {
                        Single.just(it)
                    }
                }
                .subscribe(
                    { loadAnswer() },
                    { _ -> }
                )
            addToComposite(disposable)
        } else {
            router?.navigateTo(authScreen())
        }
    }

    fun showMessage() {
        router?.navigateTo(CommentRoutes.rules())
    }

    /**
     * Returns false with no side effects when there is no draft or validation fails. True only
     * means the send was started, not that it succeeded.
     */
    fun submitAnswer(): Boolean {
        val newAnswer = draft ?: return false

        if (!isDraftValid()) {
            return false
        }

        viewState.setLoading(true)

        answerSubscription = saveCommentAnswerInteractor
            .removeAnswer(newAnswer)
            .subscribe()

        val disposable = sendCommentAnswerInteractor
            .send(newAnswer)
            .subscribe(
                {
                    // draft!! is the current field, which holds the same object as newAnswer
                    // unless a loadAnswer result arrived meanwhile.
                    answerSubscription = saveCommentAnswerInteractor
                        .sendAnswer(draft!!)
                        .subscribe()

                    viewState.setLoading(false)
                    viewState.clearInput()

                    AnalyticsBroadcaster.reportEvent(
                        AuthorizedEvent(
                            authFacade.getAuthState()
                        )
                    )
                    router?.exit()

                },
                { ex ->
                    viewState.setLoading(false)
                    viewState.showError(ex)

                    // Only an AuthenticatorException starts the auth re-check.
                    if (ex is AuthenticatorException) {
                        observeAuthorization()
                    }
                }
            )

        addToComposite(disposable)

        return true
    }

    /**
     * Unlike requireAuth, success here exits rather than reloading. A false from checkAuth also
     * exits, and errors are ignored.
     */
    private fun observeAuthorization() {
        val disposable = authFacade.checkAuth()
            .flatMap {
                if (it) {
                    profileFacade.loadUserProfile(false)
                } else {
                    Single.just(it)
                }
            }
            .subscribe(
                { router?.exit() },
                { _ -> }
            )

        addToComposite(disposable)
    }

    /**
     * Returns true and exits even when there is no draft. The result of the save call is not
     * awaited, and its errors are ignored.
     */
    fun saveDraft(): Boolean {
        draft?.let { draft ->
            answerSubscription = saveCommentAnswerInteractor
                .removeAnswer(draft)
                .subscribe(
                    {},
                    {}
                )
        }

        router?.exit()
        return true
    }
}
