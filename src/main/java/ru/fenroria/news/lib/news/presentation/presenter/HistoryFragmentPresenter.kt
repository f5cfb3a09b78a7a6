/*
 * Presents the paged reading history, feeding the base list presenter a loader backed by the
 * history interactor. Tapping an item opens the list screen. Selecting an item reports an
 * analytics event and opens the history details screen. On the first attach it highlights the
 * first item of each loaded page and reports the section count.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.news.presentation.view.ListFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.DefaultSetup
import unnamed.GetHistoryInteractor
import unnamed.GetMenuInteractor
import unnamed.NavigationController
import unnamed.NewsScreenParams
import unnamed.PreferencesFacade
import unnamed.ReportParams
import unnamed.ReportScope
import unnamed.ReportSection
import unnamed.LinkLoader
import unnamed.ScreenType2
import unnamed.TransitionToDetailsEvent

@InjectViewState
class HistoryFragmentPresenter(
    getHistoryInteractor: GetHistoryInteractor,

    loadFullData: Boolean,
    router: DefaultSetup,

    navigationController: NavigationController,
    resolveNewsLinkInteractor: LinkLoader,
    getMenuInteractor: GetMenuInteractor,

    private val preferencesFacade: PreferencesFacade
) : AbstractListPresenter<ListFragmentView>(
        loadFullData,
        router,
        navigationController,
        { page, pageSize -> getHistoryInteractor.loadPage(page, pageSize) },
        resolveNewsLinkInteractor,
        getMenuInteractor
) {
    // Refresh requests are ignored on this screen.
    override fun onRefresh() {}

    // Passes the paginator's page size so the opened list gets the same paging as this one.
    override fun onNewsOpen(id: Long, position: Int, ids: List<Long>) {
        navigationController.openNewsList(router, NewsScreenParams(
                position = position,
                ids = ids,
                pageSize = paginator.pageSize,
                focusOnNewsId = id
        ))
    }

    // Uses openHistoryNews rather than the generic details screen, and tags the transition event
    // with History.
    override fun onNewsSelect(id: Long, position: Int, ids: List<Long>) {
        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.History))
        navigationController.openHistoryNews(router, NewsScreenParams(
                position = position,
                ids = ids,
                focusOnNewsId = id
        ))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs after every page load and highlights the first item of that batch at position 0.
        paginator.onLoaded = { items ->
            viewState.highlightNews(items[0].id, 0)
        }

        // The count is taken from paginator.totalCount at first attach.
        AnalyticsBroadcaster.sendParams(ReportParams(
                scope = ReportScope.News,
                section = ReportSection.HISTORY,
                count = paginator.totalCount))
    }
}
