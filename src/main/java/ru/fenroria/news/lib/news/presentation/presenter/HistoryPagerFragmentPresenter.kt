/*
 * Pages through history news by giving the base pager a loader that reduces each page of details
 * to ids.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView
import unnamed.DefaultSetup
import unnamed.GetHistoryInteractor
import unnamed.NewsDetails

/**
 * selectedNewsId fills the first constructor slot, the one the favorite pager fills with its
 * selected position.
 */
@InjectViewState
open class HistoryPagerFragmentPresenter(
        selectedNewsId: Int,
        initialList: List<Long>,
        getHistoryInteractor: GetHistoryInteractor,
        router: DefaultSetup
)
    : AbstractPagerPresenter<NewsPagerView>(selectedNewsId, router, initialList, { page, pageSize -> getHistoryInteractor.loadPage(page, pageSize).map { l -> l.map(NewsDetails::id) } })
