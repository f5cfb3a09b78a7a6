/*
 * Loads the comment-rules page once, on the first attach, so a reattached view gets the kept
 * result instead of a new request. The subscription is tied to the presenter's life, and back
 * leaves the screen through the router.
 */
package ru.fenroria.news.lib.comments.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.comments.presentation.view.CommentRulesFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.terrakok.cicerone.Router
import unnamed.CommentsLoader2

/**
 * Loads the comment rules page once the screen first shows, and leaves the screen on back.
 */
@InjectViewState
class CommentRulesFragmentPresenter(
    private val router: Router?,
    private val getCommentRulesInteractor: CommentsLoader2
) : BasePresenter<CommentRulesFragmentView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadRules()
    }

    private fun loadRules() {
        // The spinner is shown before subscribing, and each outcome hides it before showing its
        // result.
        viewState.showLoading(true)
        val disposable = getCommentRulesInteractor
            .loadComments()
            .subscribe(
                { rules ->
                    viewState.showLoading(false)
                    viewState.showRules(rules)
                },
                { error ->
                    viewState.showLoading(false)
                    viewState.showError(error)
                }
            )
        // Added to the composite, so a load still running ends when the presenter is destroyed.
        addToComposite(disposable)
    }

    fun onBackPressed(): Boolean {
        // Returns true even without a router, so the back press always counts as handled.
        router?.exit()
        return true
    }
}
