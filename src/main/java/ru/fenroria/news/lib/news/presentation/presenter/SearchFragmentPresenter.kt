package ru.fenroria.news.lib.news.presentation.presenter

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import unnamed.AdsHandler
import unnamed.AnalyticsBroadcaster
import unnamed.AndroidSchedulers
import unnamed.DefaultSetup
import unnamed.Disposable
import unnamed.GetMenuInteractor
import unnamed.GetNewsListInteractor
import unnamed.NavigationController
import unnamed.NetworkManager
import unnamed.NewsItem
import unnamed.NewsPageParams
import unnamed.Observable
import unnamed.PreferencesFacade
import unnamed.ResolveNewsLinkInteractor

@InjectViewState
class SearchFragmentPresenter(
    isSearch: Boolean,
    getNewsListInteractor: GetNewsListInteractor,
    networkManager: NetworkManager,
    params: NewsPageParams,
    navigationController: NavigationController,
    router: DefaultSetup,
    resolveNewsLinkInteractor: ResolveNewsLinkInteractor,
    getMenuInteractor: GetMenuInteractor,
    adsHandler: AdsHandler<NewsItem>,
    preferencesFacade: PreferencesFacade
) : NewsListFragmentPresenter(
    isSearch = isSearch,
    getNewsListInteractor = getNewsListInteractor,
    networkManager = networkManager,
    params = params,
    adsHandler = adsHandler,
    navigationController = navigationController,
    router = router,
    resolveNewsLinkInteractor = resolveNewsLinkInteractor,
    getMenuInteractor = getMenuInteractor,
    preferencesFacade = preferencesFacade
) {
    /**
     * Holds the live query subscription; disposeSearch clears it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Search results reload only through a new query, so the inherited reload is disabled.
     */
    override fun reload() {
        // do nothing
    }

    /**
     * Does not call super, so the base first-attach setup and the parent's network check and list
     * analytics are skipped; results arrive through restart, and an empty result is ignored.
     */
    override fun onFirstViewAttach() {
        paginator.setOnRestartListener { list ->
            if (list.isNotEmpty())
                viewState.onFirstNewsLoaded(list[0].newsId, params.theme)
        }
    }

    fun disposeSearch() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /**
     * Each call replaces searchDisposable without disposing the old one, so call disposeSearch
     * first.
     */
    fun observeQuery(queryObservable: Observable<String>) {
        searchDisposable = queryObservable
            .j(300, TimeUnit.MILLISECONDS)
                .u { it.isNotEmpty() && it != params.query }
            .O(AndroidSchedulers.c())
                .W({
                // params is shared with the list loader, so setting the query before restart makes
                // the new pages use it.
                params.query = it
                paginator.restart()
                AnalyticsBroadcaster.reportSearch(it, paginator.pageSize)
            })
    }
}
