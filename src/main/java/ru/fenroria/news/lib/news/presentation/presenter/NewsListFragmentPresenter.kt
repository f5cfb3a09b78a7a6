/*
 * Presents a paged news list for either the regular feed or search, handing the base list
 * presenter a loader built from the page params. The base class drives loading. This class adapts
 * the interactor into the (Int, Int) loader and turns item taps into NewsPagerParams for the pager
 * screen. On first attach it hooks the paginator's load callback to refresh the offline flag and
 * report the first item. One params object feeds the loader, navigation and analytics, so a change
 * to it shows up in all three.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.content.Context
import io.reactivex.Single

import moxy.InjectViewState

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.presentation.view.NewsListFragmentView

import unnamed.AdBlock
import unnamed.Consumer2
import unnamed.AnalyticsBroadcaster
import unnamed.DefaultSetup
import unnamed.GetMenuInteractor
import unnamed.GetNewsListInteractor
import unnamed.NavigationController
import unnamed.NetworkManager
import unnamed.NewsItem
import unnamed.NewsDetails
import unnamed.NewsPageParams
import unnamed.NewsPagerParams
import unnamed.PreferencesFacade
import unnamed.ReportParams
import unnamed.ReportSection
import unnamed.ReportType
import unnamed.LinkLoader
import unnamed.ScreenType2
import unnamed.TransitionToDetailsEvent

@InjectViewState
open class NewsListFragmentPresenter(
    private val isSearch: Boolean,
    private val getNewsListInteractor: GetNewsListInteractor,
    private val networkManager: NetworkManager,
    protected val params: NewsPageParams,
    adsHandler: Consumer2<NewsItem>,
    navigationController: NavigationController,
    router: DefaultSetup,
    resolveNewsLinkInteractor: LinkLoader,
    getMenuInteractor: GetMenuInteractor,
    private val preferencesFacade: PreferencesFacade
) : AbstractListPresenter<NewsListFragmentView>(
    isSearch,
    router,
    navigationController,
    object : (Int, Int) -> Single<List<NewsDetails>> {
        /**
         * Passes both Int arguments through unchanged, together with the fixed params, so every
         * page request uses the same rubric, section, tag and other filters.
         */
        override fun invoke(p1: Int, p2: Int): Single<List<NewsDetails>> {
            return getNewsListInteractor.getNewsList(params, p1, p2)
        }
    },
    resolveNewsLinkInteractor,
    getMenuInteractor,
    adsHandler
) {

    // The offline flag is the negation of isOnline, sent to the search or the regular setter
    // depending on isSearch.
    private fun updateNetworkState() {
        if (isSearch) {
            viewState.setSearchOffline(!networkManager.isOnline())
        } else {
            viewState.setOffline(!networkManager.isOnline())
        }
    }

    override fun onNewsOpen(newsId: Long, position: Int, list: List<Long>) {
        navigationController.openNews(
            router,
            NewsPagerParams(
                position,
                list,
                params.rubric,
                params.sectionId,
                params.tag,
                params.author,
                params.query,
                params.theme,
                "",
                newsId,
                params.format
            )
        )
    }

    // Builds the same pager params as onNewsOpen, but first reports a list-to-details transition
    // and then goes through navigateToNews instead of openNews.
    override fun onNewsSelect(newsId: Long, position: Int, list: List<Long>) {
        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.List))
        navigationController.navigateToNews(
            router,
            NewsPagerParams(
                position,
                list,
                params.rubric,
                params.sectionId,
                params.tag,
                params.author,
                params.query,
                params.theme,
                "",
                newsId,
                params.format
            )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs after each load and reads list[0] as the first item's id, so the callback needs a
        // non-empty list.
        paginator.onLoaded = { list ->
            updateNetworkState()
            viewState.onFirstNewsLoaded(list[0].id, params.theme)
        }
        AnalyticsBroadcaster.sendParams(
            ReportParams(
                ReportSection.News,
                ReportType.LIST,
                params.rubric,
                sectionId = params.sectionId,
                pageSize = paginator.pageSize
            )
        )
    }

    fun getAppComponent(context: Context): AdBlock {
        // The cast throws ClassCastException if the application is not a CoreApp.
        return (context.applicationContext as CoreApp).provideAdsConfig().adBlock()
    }
}
