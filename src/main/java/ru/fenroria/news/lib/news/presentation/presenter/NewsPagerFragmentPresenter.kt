/*
 * Presents the swipeable news pager, giving the base pager presenter a loader that maps fetched
 * news to their ids. It tells the interstitial ad store which news id is shown, both on creation
 * and on every page change.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.app.Activity

import moxy.InjectViewState

import ru.fenroria.news.lib.news.presentation.view.NewsPagerView

import unnamed.DefaultSetup
import unnamed.GetNewsListInteractor
import unnamed.InterstitialAdStore
import unnamed.NewsPageParams
import io.reactivex.Single

@InjectViewState
open class NewsPagerFragmentPresenter(
        position: Int,
        private val initialList: List<Long>,
        getNewsListInteractor: GetNewsListInteractor,
        params: NewsPageParams,
        router: DefaultSetup,
        private val interstitialAdStore: InterstitialAdStore,
        private val activity: Activity
) : AbstractPagerPresenter<NewsPagerView>(
        position,
        router,
        initialList,
        object : (Int, Int) -> Single<List<Long>> {
            override fun invoke(p1: Int, p2: Int): Single<List<Long>> {
                return getNewsListInteractor.getNewsList(params, p1, p2)
                        .map { news -> news.map { it.id } }
            }
        }
) {

    init {
        // An out-of-range position yields 0L; for example, position 5 with a three-item
        // initialList passes 0L.
        interstitialAdStore.onNewsOpened(initialList.getOrNull(position) ?: 0L, activity)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The id comes from the constructor's initialList, looked up after the base class has
        // handled the selection.
        interstitialAdStore.onNewsOpened(initialList.getOrNull(position) ?: 0L, activity)
    }
}
