/*
 * Loads a video bundle once, on the first view attach, stores it and shows it. Load errors are
 * discarded by VideoErrorIgnorer, so a failure leaves the screen without a bundle. The
 * subscription is added to the presenter's composite. Back presses are passed to the view's
 * goBack.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.DigestVideoFragmentView

import io.reactivex.functions.Consumer
import unnamed.GetVideoBundleInteractor
import unnamed.RubricPage

@InjectViewState
class DigestVideoFragmentPresenter(private val getVideoBundleInteractor: GetVideoBundleInteractor) : BasePresenter<DigestVideoFragmentView>() {

    private var videoBundle: RubricPage? = null

    private fun loadVideoBundle() {
        val d = getVideoBundleInteractor.execute()
                .subscribe(Consumer {
                    videoBundle = it

                    viewState.showVideoBundle(videoBundle!!)
                }, VideoErrorIgnorer)

        addToComposite(d)
    }

    /**
     * Discards load errors; videoBundle stays null and nothing is shown.
     */
    private object VideoErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) = Unit
    }

    fun onBackPressed(): Boolean {
        viewState.goBack()

        return true
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadVideoBundle()
    }
}
