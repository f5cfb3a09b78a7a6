/*
 * Base presenter for news list screens, shared by subclasses that decide what selecting or opening
 * a news item does. A PagedListPresenter loads pages of NewsDetails through loadList, drops
 * repeated ids with its filter, and turns its loading, refresh, error and empty states into view
 * state calls. Loaded pages are wrapped as list items before they reach the view. A
 * SideMenuController loads the menu and handles the menu actions, and its link callback goes
 * through a NewsLinkResolver. The first view attach loads both the list and the menu, and
 * onDestroy releases the paginator, menu and resolver before calling super.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import io.reactivex.Single
import java.util.HashSet

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.news.presentation.view.ListFragmentView

import unnamed.AnalyticsBroadcaster
import unnamed.Consumer2
import unnamed.DefaultSetup
import unnamed.GetMenuInteractor
import unnamed.LinkLoader
import unnamed.ListFilter
import unnamed.HotNews
import unnamed.ListMenuActions
import unnamed.ListNewsItem
import unnamed.NavigationController
import unnamed.NewsDetails
import unnamed.NewsItem
import unnamed.NewsLinkResolver
import unnamed.NewsListContent
import unnamed.PagedListPresenter
import unnamed.RubricItem
import unnamed.RubricsFeedCache
import unnamed.SectionLinkAction
import unnamed.SideMenuController
import unnamed.ScreenType2
import unnamed.TransitionToRubricEvent
import unnamed.ThemeTransitionEvent

abstract class AbstractListPresenter<T : ListFragmentView>(
        private val isSingleSection: Boolean,
        protected val router: DefaultSetup,
        protected val navigationController: NavigationController,
        loadList: (Int, Int) -> Single<List<NewsDetails>>,
        resolveNewsLinkInteractor: LinkLoader,
        getMenuInteractor: GetMenuInteractor,
        private val callback: Consumer2<NewsItem>? = null
) : BasePresenter<T>(), ListMenuActions {

    /**
     * The paginator's items are the list that indexOfNews, selectNews, openNews and markRead read,
     * so positions there match what the view shows.
     */
    protected val paginator = PagedListPresenter<NewsDetails>(loadList, object : PagedListPresenter.ListView<NewsDetails> {
        override fun setAppending(isAppending: Boolean) {
            viewState.showAppending(isAppending)
        }

        override fun showItems(data: List<NewsDetails>) {
            this@AbstractListPresenter.showItems(data)
        }

        // Errors while appending a page are not passed to the view.
        override fun showAppendError(error: Throwable) = Unit

        override fun setRefreshing(show: Boolean) {
            viewState.showRefreshing(show)
        }

        override fun showLoading(show: Boolean) {
            viewState.showLoading(show)
        }

        override fun showError(show: Boolean, error: Throwable?) {
            viewState.showError(show, error)
        }

        // The empty state reuses the error display with a DataNotFoundException, so
        // showError(false, ...) also clears it when a load brings items.
        override fun setEmpty(empty: Boolean) {
            viewState.showError(empty, DataNotFoundException(""))
            if (empty) onListEmpty()
        }
    }, object : ListFilter<NewsDetails> {
        // Ids of the news already in the list, so repeated items are skipped
        private val newsIds = HashSet<Long>()

        // add returns true only for an id not yet in the set, so the first item with a given id
        // passes and later ones fail until clear() empties the set; for ids 5, 7, 5 only the first
        // two pass.
        override fun filter(item: NewsDetails): Boolean = newsIds.add(item.id)

        override fun clear() {
            newsIds.clear()
        }
    })

    protected open fun reload() {
        paginator.resetAndLoad()
    }

    /**
     * The list reload and the first menu load run once, when the first view attaches, not on every
     * reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        reload()
        sideMenu.loadMenu()
    }

    companion object

    /**
     * Menu links are not opened here; the lambda sends them through resolveLink to the
     * NewsLinkResolver.
     */
    private val sideMenu: SideMenuController = SideMenuController(getMenuInteractor, { link, title -> resolveLink(link, title) }, object : SideMenuController.Listener {
        override fun onHotNews(hotNew: HotNews) {
        }

        override fun showMenu(container: RubricsFeedCache) {
            viewState.showMenu(container)
        }

        override fun showProgress(show: Boolean) {
            viewState.showMenuLoading(show)
        }
    }, router, navigationController)

    private val newsLinkResolver: NewsLinkResolver = NewsLinkResolver(resolveNewsLinkInteractor, router, navigationController)

    /**
     * Pending page loads are cancelled and both helpers released before super.onDestroy runs.
     */
    override fun onDestroy() {
        paginator.cancelLoad()
        sideMenu.destroy()
        newsLinkResolver.destroy()
        super.onDestroy()
    }

    /**
     * Called when a load leaves the list empty, after the empty state is shown.
     */
    protected open fun onListEmpty() {
    }

    abstract fun onNewsSelect(newsId: Long, index: Int, ids: List<Long>)

    abstract fun onNewsOpen(newsId: Long, index: Int, ids: List<Long>)

    override fun onSettingsClick() {
        sideMenu.openSettings()
    }

    override fun onAboutClick() {
        sideMenu.openAbout()
    }

    override fun onLinkClick(url: String, title: String) {
        sideMenu.openLink(url, title)
    }

    override fun onThemeClick(themeItem: SectionLinkAction) {
        sideMenu.openTheme(themeItem)
        AnalyticsBroadcaster.reportEvent(ThemeTransitionEvent(ScreenType2.Menu))
    }

    override fun onRubricClick(rubricItem: RubricItem) {
        sideMenu.openRubric(rubricItem)
        AnalyticsBroadcaster.reportEvent(TransitionToRubricEvent(ScreenType2.Menu))
    }

    /**
     * Unlike the first attach, the menu is reloaded with loadMenu(true).
     */
    override fun onRefresh() {
        paginator.resetAndLoad()
        sideMenu.loadMenu(true)
    }

    override fun onSearchClick(): Boolean {
        sideMenu.openSearch()
        return true
    }

    /**
     * Uses router.exit() directly, while navigateBack goes through the navigation controller.
     */
    override fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    /**
     * Leaves through navigationController.exit(router) rather than router.exit(), as onBackPressed
     * does.
     */
    fun navigateBack(): Boolean {
        navigationController.exit(router)
        return true
    }

    /**
     * The toolbar's sections item opens the side menu.
     */
    fun openSections(): Boolean {
        viewState.setOverflowVisible(true)
        return true
    }

    /**
     * Linear search over the loaded items that returns -1 when the id is not loaded.
     */
    private fun indexOfNews(newsId: Long): Int {
        return paginator.items.indexOfFirst {
            it.id == newsId
        }
    }

    private fun resolveLink(url: String, title: String) {
        newsLinkResolver.resolve(url, title)
    }

    /**
     * In single-section mode the details are shown even for an id that is not in the list;
     * otherwise an unknown id is ignored, and the subclass gets its index together with every
     * loaded id in list order.
     */
    fun selectNews(id: Long) {
        val index = indexOfNews(id)

        if (isSingleSection) {
            viewState.showNewsDetails(id)
        } else {
            if (index == -1) return

            onNewsSelect(id, index, paginator.items.map { it.id })
        }

        // In single-section mode the index may be -1, which markRead ignores.
        markRead(index)
    }

    /**
     * Unlike selectNews, the subclass is called even when the id is not loaded, with index -1.
     */
    fun openNews(id: Long) {
        val index = indexOfNews(id)

        onNewsOpen(id, index, paginator.items.map { it.id })

        markRead(index)
    }

    /**
     * Stamps the item with the current time in milliseconds; an index outside the list, such as
     * -1, throws and is swallowed, so nothing changes.
     */
    private fun markRead(index: Int) {
        try {
            paginator.items[index].lastVisitedTimeStamp = System.currentTimeMillis()
        } catch (ignore: Exception) {
        }
    }

    /**
     * The topic id is passed as a string code with the title; the analytics event marks the list
     * as its source.
     */
    fun openNewsTopic(id: Long, title: String) {
        AnalyticsBroadcaster.reportEvent(ThemeTransitionEvent(ScreenType2.List))
        navigationController.navigate(router, NavigationController.Target(title = title, code = id.toString()))
    }

    /**
     * Reports the list as the source, whereas onRubricClick reports the menu.
     */
    fun openSection(id: Long, title: String) {
        AnalyticsBroadcaster.reportEvent(TransitionToRubricEvent(ScreenType2.List))
        sideMenu.openSection(id, title)
    }

    fun loadNextPage() {
        paginator.loadNext()
    }

    /**
     * Wraps each NewsDetails in a ListNewsItem and hands the list to the optional callback before
     * the view sees it; the callback gets the same list object that goes into NewsListContent.
     */
    private fun submitItems(data: List<NewsDetails>): NewsListContent {
        val newsItems = data.mapTo(mutableListOf<NewsItem>()) { ListNewsItem(it) }

        callback?.accept(newsItems)

        return NewsListContent(newsItems)
    }

    protected fun showItems(data: List<NewsDetails>) {
        viewState.showNews(submitItems(data))
    }

    /**
     * Does the same as onRefresh, for callers outside the menu actions.
     */
    fun refreshAll() {
        paginator.resetAndLoad()
        sideMenu.loadMenu(true)
    }
}
