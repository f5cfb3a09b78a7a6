/*
 * Feeds the video tab's view from a state source: on first attach, and on each explicit reload, it
 * subscribes to observeState and hands each emitted value to showVideos. The subscription goes to
 * addToComposite.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.VideoFragmentView

import unnamed.SessionStateSource

/**
 * The video tab: the video shorts that the digest handed over, each a page of the pager.
 */
@InjectViewState
class VideoFragmentPresenter(private val videoInteractor: SessionStateSource) : BasePresenter<VideoFragmentView>() {

    /**
     * The videos are read on first attach, and again by the fragment when its tab is shown; a failed
     * read shows nothing.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadVideos()
    }

    fun loadVideos() {
        // The empty error handler drops failures, so the view keeps whatever it last showed.
        addToComposite(videoInteractor.observeState().subscribe({ viewState.showVideos(it) }, { }))
    }

    /**
     * Always reports the back press as handled, after asking the view to go back.
     */
    fun handleBack(): Boolean {
        viewState.goBack()
        return true
    }
}
