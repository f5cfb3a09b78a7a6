/*
 * Collects a mistake report about a piece of news text. The view sets the kind and comment, and
 * openPreview shows them alongside the text. sendMistake validates, then submits all constructor
 * data plus the current kind and comment, closing the screen on success.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.SendMistakeFragmentView

import unnamed.DefaultSetup
import unnamed.MistakeData
import unnamed.MistakeParams
import unnamed.SendMistakeInteractor
import unnamed.SuggestionKind

@InjectViewState
class SendMistakeFragmentPresenter(
    private val newsId: Long,
    private val newsPosition: Int,
    private val text: String,
    private val prev: String,
    private val next: String,
    private val link: String,
    private val title: String,
    private val router: DefaultSetup,
    private val sendMistakeInteractor: SendMistakeInteractor
) : BasePresenter<SendMistakeFragmentView>() {

    /**
     * Starts as TYPO with an empty comment until the view calls the setters.
     */
    private var mistakeType = SuggestionKind.TYPO
    private var comment = ""

    fun onBack(): Boolean {
        router.exit()
        return true
    }

    fun setComment(text: String) {
        comment = text
    }

    fun setMistakeType(type: SuggestionKind) {
        mistakeType = type
    }

    private fun validateComment(): Boolean {
        // Only the FACT kind needs a comment; a TYPO with an empty comment passes.
        return if (mistakeType == SuggestionKind.FACT && comment.isEmpty()) {
            viewState.showCommentRequired()
            false
        } else true
    }

    fun sendMistake(): Boolean {
        // Returns true on every path, including a failed validation, which shows a prompt and
        // sends nothing.
        if (!validateComment()) return true
        viewState.showProgress(true)
        val disposable = sendMistakeInteractor.send(
            MistakeParams(
                mistakeType, text, prev, next, comment, link, title, newsId, newsPosition
            )
        )
                .subscribe({
            viewState.showProgress(false)
            viewState.showSuccess()
            router.exit()
        }) {
            viewState.showProgress(false)
            viewState.showError(it)
        }
        addToComposite(disposable)
        return true
    }

    fun openPreview() {
        viewState.showPreview(
            MistakeData(
                text,
                comment,
                mistakeType
            )
        )
    }
}
