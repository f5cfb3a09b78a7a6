/*
 * Presents the paged favorites list. The base list presenter pulls pages through the favorite
 * interactor, and this class adds removal, navigation and analytics. An item leaves the list after
 * a successful unbookmark call or when the event bus reports a disabled SessionState. Both paths
 * run removeFavorite, which also highlights the first remaining item. The bus subscription and the
 * onLoaded hook are set up only on the first view attach.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.news.presentation.view.ListFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.BookmarkInteractor
import unnamed.BookmarkParameter
import unnamed.DefaultSetup
import unnamed.EventBus
import unnamed.GetFavoriteInteractor
import unnamed.GetMenuInteractor
import unnamed.NavigationController
import unnamed.NewsScreenParams
import unnamed.PreferencesFacade
import unnamed.ReportParams
import unnamed.ReportScope
import unnamed.ReportSection
import unnamed.LinkLoader
import unnamed.ScreenType2
import unnamed.SessionState
import unnamed.TransitionToDetailsEvent

@InjectViewState
class FavoriteFragmentPresenter(
    private val eventBus: EventBus,
    private val setFavoriteNewsInteractor: BookmarkInteractor,

    navigationController: NavigationController,
    getFavoriteInteractor: GetFavoriteInteractor,

    loadFullData: Boolean,
    router: DefaultSetup,

    resolveNewsLinkInteractor: LinkLoader,
    getMenuInteractor: GetMenuInteractor,

    private val preferencesFacade: PreferencesFacade

) : AbstractListPresenter<ListFragmentView>(
        loadFullData,
        router,
        navigationController,
        { page, pageSize -> getFavoriteInteractor.loadPage(page, pageSize) },
        resolveNewsLinkInteractor,
        getMenuInteractor
) {

    // Removes the first item whose id matches and returns at once, so removing inside the index
    // loop never skips or overruns an element; an unknown id leaves the list and the view
    // untouched.
    private fun removeFavorite(id: Long) {
        for (index in 0 until paginator.items.size) {
            if (paginator.items[index].id == id) {
                paginator.items.removeAt(index)
                showItems(paginator.items)
                // When the last item goes, the paginator is cleared; otherwise the new head is
                // highlighted at position 0, e.g. id 7 after removing id 5 from [5, 7, 9].
                if (paginator.items.size == 0) {
                    paginator.clear()
                }
                else {
                    viewState.highlightNews(paginator.items[0].id, 0)
                }
                return
            }
        }
    }

    fun unfavorite(newsId: Long) {
        // Marks the news as not bookmarked; the local list changes only on success, and the empty
        // error handler leaves it as it was when the call fails.
        val observable = setFavoriteNewsInteractor.setBookmark(BookmarkParameter(false, newsId))
                .subscribe({ removeFavorite(newsId) }, {})
        addToComposite(observable)
    }

    // Does nothing when the favorites list becomes empty.
    override fun onListEmpty() {}

    // Opens the list screen with the tapped id and position, the visible ids and the paginator's
    // page size.
    override fun onNewsOpen(id: Long, position: Int, ids: List<Long>) {
        navigationController.openNewsList(router, NewsScreenParams(
                position = position,
                ids = ids,
                pageSize = paginator.pageSize,
                focusOnNewsId = id
        ))
    }

    // Unlike onNewsOpen, this reports a transition event tagged Favorite and opens the details
    // screen without passing a page size.
    override fun onNewsSelect(id: Long, position: Int, ids: List<Long>) {
        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.Favorite))
        navigationController.openNewsDetails(router, NewsScreenParams(
                position = position,
                ids = ids,
                focusOnNewsId = id
        ))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val d = eventBus.eventStream.subscribe({ event ->
            if (event is SessionState && !event.enabled) {
                // The event's duration field is passed as the id to remove, so a match drops that
                // item the same way unfavorite does.
                removeFavorite(event.duration)
            }
        }, {})
        addToComposite(d)

        // After each page load, the first item of the loaded batch is highlighted at position 0.
        paginator.onLoaded = { items ->
            viewState.highlightNews(items[0].id, 0)
        }

        // The reported count is whatever paginator.totalCount holds at the moment of the first
        // attach.
        AnalyticsBroadcaster.sendParams(ReportParams(
                scope = ReportScope.News,
                section = ReportSection.FAVORITES,
                count = paginator.totalCount))
    }
}
