/*
 * Sets the stories container's current index after a delay. Each debounceSetIndex call schedules
 * its own update 700 ms later on the main thread, and its disposable goes to the presenter's
 * composite.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.StoriesContainerFragmentView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.GetStoriesInteractor

@InjectViewState
class StoriesContainerFragmentPresenter(
    private val getStoriesInteractor: GetStoriesInteractor
) : BasePresenter<StoriesContainerFragmentView>() {

    override fun attachView(view: StoriesContainerFragmentView) {
        super.attachView(view)
    }

    fun debounceSetIndex(integer: Int?) {
        // A null index falls back to 0; each call sets the index once, so calls at 0 and 200 ms
        // update it at about 700 and 900 ms.
        val position = integer ?: 0
        val disposable = Single.just(position)
            .delay(700, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
            viewState.setCurrentIndex(position)
        }) { }
        addToComposite(disposable)
    }
}
