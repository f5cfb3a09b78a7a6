/*
 * Exercises the list presenters against the local server and Realm storage: rubric, theme, tag and
 * format lists, search, history, favourites and the history pager. Each presenter loads on
 * attachView through the io and main-thread schedulers, so the tests wait with waitFor until
 * RecordingView has received a list, then check the ids and what navigation recorded. The menu
 * comes from a real MenuRepositoryImpl whose hot news socket never emits. Paging, empty results
 * and the event bus are all checked through the same recorded view calls. The history and
 * favourites tests put their own news into the storage with stored() before the presenter reads
 * it.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService
import ru.fenroria.news.lib.news.presentation.view.NewsListFragmentView
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView
import unnamed.BookmarkInteractor
import unnamed.BaseRecord
import unnamed.Consumer2
import unnamed.DefaultSetup
import unnamed.GetFavoriteInteractor
import unnamed.GetHistoryInteractor
import unnamed.GetMenuInteractor
import unnamed.GetNewsListInteractor
import unnamed.LinkFacadeImpl
import unnamed.LinkLoader
import unnamed.ListNewsItem
import unnamed.LocalNewsServer
import unnamed.MenuRepositoryImpl
import unnamed.NavigationController
import unnamed.NetworkManager
import unnamed.NewsItem
import unnamed.NewsListContent
import unnamed.NewsPageParams
import unnamed.NewsPagerParams
import unnamed.NewsRealmRepository
import unnamed.NewsRepository2
import unnamed.NewsScreenParams
import unnamed.NewsRepositoryImpl
import unnamed.PreferencesFacade
import unnamed.TestPreferences
import unnamed.RealmMenuStorage
import unnamed.RealmWrapperImpl
import unnamed.RubricsFeedCache
import unnamed.SessionState
import unnamed.ValueResolverImpl
import unnamed.ViewEventRelay
import unnamed.waitFor
import unnamed.TestNetwork
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class NewsListPresenterTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * Lazy, so it is created inside a test after the server rule is in place.
     */
    private val newsRepository by lazy { network.newsRepository() }
    private val online = object : NetworkManager { override fun isOnline() = true }
    private val preferences = TestPreferences()
    /**
     * opened receives pagers opened from a list, and openedKept receives history and details
     * screens; the other navigation calls do nothing.
     */
    private val opened = CopyOnWriteArrayList<NewsPagerParams>()
    private val openedKept = CopyOnWriteArrayList<NewsScreenParams>()
    private val navigation = object : NavigationController {
        override fun exit(router: DefaultSetup) = Unit
        override fun navigate(router: DefaultSetup, target: NavigationController.Target) = Unit
        override fun openNews(router: DefaultSetup, params: NewsPagerParams) = Unit
        override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) { opened.add(params) }
        override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) = Unit
        override fun openSearch(router: DefaultSetup) = Unit
        override fun openSettings(router: DefaultSetup) = Unit
        override fun openAbout(router: DefaultSetup) = Unit
        override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) { openedKept.add(params) }
        override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) { openedKept.add(params) }
    }
    private val trampoline = Schedulers.trampoline()
    /**
     * Adds nothing to the items it is given, so the lists hold only news.
     */
    private val noAds = object : Consumer2<NewsItem> { override fun accept(items: MutableList<NewsItem>) = Unit }

    /**
     * Only params differs between list presenters, and it picks which news the list asks the
     * server for.
     */
    private fun presenter(params: NewsPageParams) = NewsListFragmentPresenter(
        false, GetNewsListInteractor(newsRepository, Schedulers.io(), AndroidSchedulers.mainThread()), online, params, noAds,
        navigation, DefaultSetup(), LinkLoader(trampoline, trampoline, LinkFacadeImpl(network.configRepository, ValueResolverImpl())),
        menuInteractor(), preferences
    )

    /**
     * The socket service returns Flowable.never, so the menu never receives hot news. Trampoline
     * runs both sides of the menu load on the calling thread.
     */
    private fun menuInteractor() = GetMenuInteractor(
        MenuRepositoryImpl(RealmMenuStorage(RealmWrapperImpl()), newsRepository, online, preferences,
            object : HotNewsSocketService { override fun observeHotNews() = Flowable.never<ru.fenroria.news.lib.core.websocket.HotNewsData>() }),
        trampoline, trampoline
    )

    @Test
    fun showsARubricsNewsAndOpensThePickedOneInThePagerOfTheList() {
        val view = RecordingView()
        val presenter = presenter(NewsPageParams(rubric = "1"))
        presenter.attachView(view)
        // The list and the menu arrive separately, and the test waits for both.
        waitFor { view.lists.isNotEmpty() && view.menus.isNotEmpty() }

        assertEquals(listOf(101L, 103L), view.lists.last())
        // onFirstNewsLoaded must have been called exactly once, with the first news of the list.
        assertEquals(101L, view.firstNews.single())
        presenter.selectNews(101)
        // The pager gets the whole shown list as its ids, the picked news and the rubric the list
        // came from.
        assertEquals(listOf(101L, 103L) to 101L, opened.single().itemIds to opened.single().newsId)
        assertEquals("1", opened.single().rubric)
    }

    @Test
    fun aThemeATagAndAFormatEachListTheirNews() {
        // Three presenters load at once, each with its own view, and the wait ends only when every
        // view has a list.
        val lists = listOf(NewsPageParams(theme = "10"), NewsPageParams(tag = "city-life"), NewsPageParams(format = "20")).map {
            RecordingView().also { view -> presenter(it).attachView(view) }
        }
        waitFor { lists.all { it.lists.isNotEmpty() } }

        // Expected ids in the order of the params above: the theme, then the tag, then the format.
        assertEquals(listOf(listOf(101L, 103L), listOf(101L, 102L), listOf(102L, 103L)), lists.map { it.lists.last() })
    }

    @Test
    fun anEmptyNextPageEndsThePaging() {
        val view = RecordingView()
        val presenter = presenter(NewsPageParams())
        presenter.attachView(view)
        waitFor { view.lists.isNotEmpty() }

        // The first page holds 101, 102 and 103. This call asks for the next page and turns
        // refreshing on, then off when the empty page comes back.
        presenter.loadNextPage()
        waitFor { view.refreshing.lastOrNull() == false }
        // no more pages: a next page is not asked for again, and the list stays as it was
        presenter.loadNextPage()
        // A single true, false pair proves the second loadNextPage asked for nothing.
        assertEquals(listOf(true, false), view.refreshing)
        // Only one showNews call came, so the empty page did not redraw the list.
        assertEquals(listOf(listOf(101L, 102L, 103L)), view.lists)
    }

    @Test
    fun aRubricWithoutNewsShowsTheEmptyState() {
        val view = RecordingView()
        // Rubric "999" returns no news, which is expected to show as a DataNotFoundException
        // through showError with no list shown.
        presenter(NewsPageParams(rubric = "999")).attachView(view)
        waitFor { view.errors.isNotEmpty() }

        assertTrue(view.errors.single() is DataNotFoundException)
        assertTrue(view.lists.isEmpty())
    }

    @Test
    fun searchSkipsAnEmptyQueryAndShowsTheNewsMatchingATypedOne() {
        val view = RecordingView()
        val presenter = SearchFragmentPresenter(
            true, GetNewsListInteractor(newsRepository, Schedulers.io(), AndroidSchedulers.mainThread()), online, NewsPageParams(), navigation,
            DefaultSetup(), LinkLoader(trampoline, trampoline, LinkFacadeImpl(network.configRepository, ValueResolverImpl())),
            menuInteractor(), noAds, preferences
        )
        presenter.attachView(view)
        // A PublishSubject lets the test push typed queries one at a time.
        val queries = PublishSubject.create<String>()
        presenter.observeQuery(queries)

        queries.onNext("")
        // The sleep and the main-looper idle give whatever the empty query might cause time to
        // reach the view before the test asserts that nothing came.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.lists.isEmpty())

        queries.onNext("BRIDGE")
        waitFor { view.lists.isNotEmpty() }
        // The upper-case query still yields news 101 alone.
        assertEquals(listOf(101L), view.lists.last())
    }

    /**
     * Fetches each news' details from the server and saves them into a new Realm repository, in
     * the order given.
     */
    private fun stored(vararg ids: Long) = NewsRealmRepository(RealmWrapperImpl()).apply {
        for (id in ids) saveNewsDetails(newsRepository.getNewsDetails(id, "", 0).blockingGet())
    }

    private fun linkLoader() = LinkLoader(trampoline, trampoline, LinkFacadeImpl(network.configRepository, ValueResolverImpl()))

    @Test
    fun historyListsTheOpenedNewsLatestFirstAndOpensThemInItsPager() {
        val storage = stored(102, 101)
        storage.markNewsViewed(102, 0)
        // Keeps the two view marks apart in time, so 101, viewed last, sorts first.
        Thread.sleep(5)
        storage.markNewsViewed(101, 0)
        val view = RecordingView()
        val presenter = HistoryFragmentPresenter(GetHistoryInteractor(storage, Schedulers.io(), AndroidSchedulers.mainThread()),
            false, DefaultSetup(), navigation, linkLoader(), menuInteractor(), preferences)
        presenter.attachView(view)
        waitFor { view.lists.isNotEmpty() }

        // Only the first two ids are checked, because the history may hold more news than these
        // two.
        assertEquals(listOf(101L, 102L), view.lists.last().take(2))
        // highlightNews must have been called once, for the latest viewed news.
        assertEquals(101L, view.highlighted.single())
        presenter.selectNews(102)
        // The details screen focuses on the picked news and gets the whole shown list as its ids.
        assertEquals(102L, openedKept.single().focusOnNewsId)
        assertEquals(view.lists.last(), openedKept.single().ids)
    }

    @Test
    fun favouritesListTheKeptNewsAndDropOneTakenOutElsewhere() {
        val storage = stored(102, 103)
        storage.setNewsFavorite(102, true)
        storage.setNewsFavorite(103, true)
        val events = ViewEventRelay()
        val view = RecordingView()
        // The bookmark repository delegates to InMemoryNewsRepository over the same storage, but
        // setBookmark only echoes the flag back, so no network call is made.
        val presenter = FavoriteFragmentPresenter(events, BookmarkInteractor(trampoline, trampoline, object : NewsRepository2 by unnamed.InMemoryNewsRepository(storage) {
            override fun setBookmark(newsId: Long, favorite: Boolean) = Single.just(favorite)
        }), navigation, GetFavoriteInteractor(storage, Schedulers.io(), AndroidSchedulers.mainThread()),
            false, DefaultSetup(), linkLoader(), menuInteractor(), preferences)
        presenter.attachView(view)
        waitFor { view.lists.isNotEmpty() }
        assertTrue(view.lists.last().containsAll(listOf(102L, 103L)))

        // the article screen takes it out of the favourites and tells the list through the event bus
        events.emit(SessionState(false, 103))
        // Checked without waiting, so the list is redrawn without 103 before emit returns.
        assertTrue(102L in view.lists.last() && 103L !in view.lists.last())
        // the storage outlives the test: leave the favourites as they were
        storage.setNewsFavorite(102, false)
        storage.setNewsFavorite(103, false)
    }

    @Test
    fun theHistoryPagerLoadsTheRestOfTheHistoryAfterTheOpenedNews() {
        val storage = stored(102, 101)
        storage.markNewsViewed(102, 0)
        Thread.sleep(5)
        storage.markNewsViewed(101, 0)
        val pages = CopyOnWriteArrayList<List<Long>>()
        // Starts at position 0 with only the opened news 101 in the pager.
        val presenter = HistoryPagerFragmentPresenter(0, listOf(101L),
            GetHistoryInteractor(storage, Schedulers.io(), AndroidSchedulers.mainThread()), DefaultSetup())
        presenter.attachView(object : NewsPagerView {
            override fun setPages(list: List<Long>) { pages.add(list.toList()) }
            override fun setCurrentPosition(position: Int) = Unit
        })

        // Selecting the page is what makes the presenter load the rest of the history.
        presenter.onPageSelected(0)
        waitFor { pages.isNotEmpty() }
        // the opened news stays first, once
        assertEquals(listOf(101L, 102L), pages.last().take(2))
        // Comparing the list with its distinct() proves no id appears twice.
        assertEquals(pages.last().distinct(), pages.last())
    }

    /**
     * Records every call as plain values, in order, in thread-safe lists that waitFor can poll.
     */
    private class RecordingView : NewsListFragmentView {
        val lists = CopyOnWriteArrayList<List<Long>>()
        val menus = CopyOnWriteArrayList<RubricsFeedCache>()
        val refreshing = CopyOnWriteArrayList<Boolean>()
        val errors = CopyOnWriteArrayList<Throwable>()
        val firstNews = CopyOnWriteArrayList<Long>()
        val highlighted = CopyOnWriteArrayList<Long>()

        override fun showNews(content: NewsListContent) {
            // Every item is cast to ListNewsItem, so any other item type in a list makes the test
            // fail here.
            lists.add(content.items.map { (it as ListNewsItem).newsData.id })
        }
        override fun showLoading(show: Boolean) = Unit
        override fun showRefreshing(show: Boolean) { refreshing.add(show) }
        override fun showAppending(show: Boolean) = Unit
        /**
         * An error is recorded only when it is shown and not null; hide calls are ignored.
         */
        override fun showError(show: Boolean, error: Throwable?) { if (show && error != null) errors.add(error) }
        override fun showMenu(container: RubricsFeedCache) { menus.add(container) }
        override fun showMenuLoading(show: Boolean) = Unit
        override fun setOverflowVisible(show: Boolean) = Unit
        override fun showNewsDetails(newsId: Long) = Unit
        override fun setOffline(offline: Boolean) = Unit
        override fun setSearchOffline(offline: Boolean) = Unit
        override fun onFirstNewsLoaded(newsId: Long, theme: String) { firstNews.add(newsId) }
        override fun highlightNews(newsId: Long, position: Int) { highlighted.add(newsId) }
    }
}
