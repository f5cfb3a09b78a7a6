/*
 * Sends a story reaction for a section through the stories interactor, and disposes its
 * subscriptions when the presenter is destroyed.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.StoriesFragmentView

import io.reactivex.disposables.Disposable
import unnamed.GetStoriesInteractor

@InjectViewState
class StoriesFragmentPresenter(
    private val getStoriesInteractor: GetStoriesInteractor
) : BasePresenter<StoriesFragmentView>() {

    private var loadDisposable: Disposable? = null
    private var storiesDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null
    var currentPosition = 0
        private set
    private var status = "none"

    fun loadStories(sectionId: Long, status: String) {
        // Section 0 is skipped and no request is made.
        if (sectionId == 0L) return

        // Only the latest request stays active: a second call cancels the first before
        // subscribing.
        storiesDisposable?.dispose()
        storiesDisposable = getStoriesInteractor.sendReaction(sectionId, status)
                .subscribe({

        }) {

        }
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        statusDisposable?.dispose()

        storiesDisposable?.dispose()
        // Own subscriptions are disposed before the base cleanup runs.
        super.onDestroy()
    }
}
