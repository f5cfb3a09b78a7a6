/*
 * Turns a stream of typed queries into list reloads. observeQuery debounces and filters the text,
 * writes it into the shared params and resets the paginator, whose refresh callback then reports
 * the first result to the view. It reuses NewsListFragmentPresenter for loading and navigation but
 * leaves reload empty and replaces the first-attach setup. disposeSearch stops the query
 * subscription.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import unnamed.Consumer2
import unnamed.AnalyticsBroadcaster
import unnamed.DefaultSetup
import unnamed.GetMenuInteractor
import unnamed.GetNewsListInteractor
import unnamed.NavigationController
import unnamed.NetworkManager
import unnamed.NewsItem
import unnamed.NewsPageParams
import unnamed.PreferencesFacade
import unnamed.LinkLoader

@InjectViewState
class SearchFragmentPresenter(
    isSearch: Boolean,
    getNewsListInteractor: GetNewsListInteractor,
    networkManager: NetworkManager,
    params: NewsPageParams,
    navigationController: NavigationController,
    router: DefaultSetup,
    resolveNewsLinkInteractor: LinkLoader,
    getMenuInteractor: GetMenuInteractor,
    adsHandler: Consumer2<NewsItem>,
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
    private var searchDisposable: Disposable? = null

    override fun reload() {
        // do nothing
    }

    override fun onFirstViewAttach() {
        // Does not call super, so the parent's onLoaded hook and list report are not set up here;
        // an empty result sends nothing to the view.
        paginator.onRefreshed = { list ->
            if (list.isNotEmpty())
                viewState.onFirstNewsLoaded(list[0].id, params.theme)
        }
    }

    fun disposeSearch() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    fun observeQuery(queryObservable: Observable<String>) {
        // Typing "a" then "ab" within 300 ms emits only "ab"; empty text and a query equal to the
        // current params.query are dropped, so repeats do not refetch.
        searchDisposable = queryObservable
            .debounce(300, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() && it != params.query }
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                // The query is written before the reset so that the loader, which reads params,
                // fetches with the new text.
                params.query = it
                paginator.reset()
                AnalyticsBroadcaster.reportSearch(it, paginator.pageSize)
            })
    }
}
