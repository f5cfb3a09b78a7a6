/*
 * Drives the complaint form for one comment. On first attach it loads the region's reasons, and
 * the view then reports the chosen position and the text as they change. onSendClicked checks both
 * and sends the id of the picked reason along with the text. Every subscription goes into the base
 * composite, so it ends when the presenter is destroyed.
 */
package ru.fenroria.news.lib.comments.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.comments.presentation.view.CommentComplainFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.terrakok.cicerone.Router
import unnamed.CommentRoutes
import unnamed.AuthFacade
import unnamed.Comment
import unnamed.CommentsInteractor

/**
 * A complaint on one comment of a record: the reasons of the region (after a placeholder that is
 * no reason), the chosen reason and the text, checked before they are sent.
 */
@InjectViewState
class CommentComplainFragmentPresenter(
    private val commentId: Long,
    private val recordId: Long,
    private val router: Router?,
    private val regionId: Int,
    private val authFacade: AuthFacade,
    private val commentComplainReasonsInteractor: CommentsInteractor
) : BasePresenter<CommentComplainFragmentView>() {

    /**
     * Empty until the load succeeds; afterwards index 0 always holds the placeholder with id 0.
     */
    private var reasons: List<Comment> = emptyList()
    /**
     * Starts at the placeholder, so sending before any reason is picked is refused.
     */
    private var reasonPosition = 0
    private var text = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadReasons()
    }

    private fun loadReasons() {
        viewState.showLoading(true)
        val disposable = commentComplainReasonsInteractor
            .loadComments(regionId)
            .subscribe(
                { loaded ->
                    viewState.showLoading(false)
                    // The spinner's first entry is the placeholder, so a position indexes this list.
                    reasons = listOf(Comment(0, PLACEHOLDER)) + loaded
                    viewState.showReasons(reasons)
                },
                { error ->
                    viewState.showLoading(false)
                    viewState.showError(error)
                }
            )
        addToComposite(disposable)
    }

    fun onReasonSelected(position: Int) {
        reasonPosition = position
    }

    fun onComplainTextChanged(text: String) {
        this.text = text
    }

    /**
     * A reason must be picked and the text must be longer than two characters; the first refusal
     * found is shown and nothing is sent.
     */
    fun onSendClicked() {
        // Also refuses any position past the list. While reasons is still empty every position
        // fails; with 3 loaded reasons the size is 4, and only positions 1 to 3 pass.
        if (reasonPosition == 0 || reasonPosition >= reasons.size) {
            viewState.showSpinnerError(true)
            return
        }
        // Surrounding blanks are trimmed before counting, so "  ab " counts as 2 and is refused,
        // while "abc" passes.
        if (text.trim().length < 3) {
            viewState.showEmptyFieldError()
            return
        }
        viewState.showLoading(true)
        val disposable = commentComplainReasonsInteractor
            .sendComplaint(regionId, recordId, commentId, reasons[reasonPosition].id, text)
            .subscribe(
                { response ->
                    viewState.showLoading(false)
                    // A reply with no data counts as not taken and shows a fixed text instead of
                    // the success dialog.
                    if (response.data != null) {
                        viewState.showSuccessDialog()
                    } else {
                        viewState.showErrorText(NOT_TAKEN)
                    }
                },
                { error ->
                    viewState.showLoading(false)
                    viewState.showError(error)
                }
            )
        addToComposite(disposable)
    }

    /** The rules of commenting open over the complaint. */
    fun onRulesClicked() {
        // navigateTo opens the rules on top of the complaint, so leaving the rules returns to the
        // form.
        router?.navigateTo(CommentRoutes.rules())
    }

    fun onBackPressed(): Boolean {
        // Returns true even with no router, so back is always treated as handled here.
        router?.exit()
        return true
    }

    companion object {
        /**
         * Text of the entry placed first in the reasons; its id 0 is never sent.
         */
        const val PLACEHOLDER = "Выберите причину"
        /**
         * Shown when the server's reply carries no data.
         */
        const val NOT_TAKEN = "Жалоба не принята"
    }
}
