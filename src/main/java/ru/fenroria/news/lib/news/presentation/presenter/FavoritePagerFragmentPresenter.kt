/*
 * Pages through favorite news by handing the base pager a loader that maps each loaded page of
 * details to its ids.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView
import unnamed.DefaultSetup
import unnamed.GetFavoriteInteractor
import unnamed.NewsDetails

/**
 * selectedPosition and initialList seed the pager before any page loads.
 */
@InjectViewState
open class FavoritePagerFragmentPresenter(
        selectedPosition: Int,
        initialList: List<Long>,
        getFavoriteInteractor: GetFavoriteInteractor,
        router: DefaultSetup
)
    : AbstractPagerPresenter<NewsPagerView>(selectedPosition, router, initialList, { page, pageSize -> getFavoriteInteractor.loadPage(page, pageSize).map { l -> l.map(NewsDetails::id) } })
