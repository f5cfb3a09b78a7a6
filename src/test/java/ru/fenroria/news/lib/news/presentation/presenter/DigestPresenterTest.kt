/*
 * Drives DigestFragmentPresenter through a full load of the phone digest. The network repository,
 * the Realm storage, the menu repository and the app's hot news socket service are all real and
 * wired together in presenter(); RecordingView and the navigation object only record what reaches
 * them. Loading runs on the io scheduler and is delivered on the main thread, so the tests poll
 * with waitFor until the view holds the final digest and the menu. The tap checks then match each
 * presenter call to the navigation it should cause, and the second test checks that pushed hot
 * news land in the shared HotNewController.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.app.Activity
import android.content.Context
import android.os.Looper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.websocket.HotNewsSocketTest
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView
import unnamed.TestPreferences
import unnamed.BaseRecord
import unnamed.Consumer2
import unnamed.DefaultSetup
import unnamed.DeviceType
import unnamed.DigestModel
import unnamed.FeedController
import unnamed.GetDigestInteractor
import unnamed.GetMenuInteractor
import unnamed.GetMigrationInteractor
import unnamed.HotNewController
import unnamed.HotNews
import unnamed.InMemoryNewsRepository
import unnamed.InterstitialAdStore
import unnamed.ItemSelectorImpl
import unnamed.LinkFacadeImpl
import unnamed.LinkLoader
import unnamed.ListBlock
import unnamed.LocalNewsServer
import unnamed.LogActivityInteractor
import unnamed.MenuRepositoryImpl
import unnamed.NavigationController
import unnamed.WidgetNewsItem
import unnamed.SupercoverEntry
import unnamed.SupercoverBlock
import unnamed.OpinionList
import unnamed.OpinionItem
import unnamed.NetworkManager
import unnamed.NewsFeedAssembler
import unnamed.NewsPagerParams
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.NewsScreenParams
import unnamed.PhotoSection
import unnamed.PreferencesFacade
import unnamed.RealmMenuStorage
import unnamed.RealmWrapperImpl
import unnamed.RecordIdPair
import unnamed.RubricItem
import unnamed.RubricsFeedCache
import unnamed.SessionSource
import unnamed.SessionStorageHolder
import unnamed.SessionValidityChecker
import unnamed.SetVideoShortsBundleInteractor
import unnamed.TitleItem
import unnamed.ValueResolverImpl
import unnamed.VideoSection
import unnamed.ViewEventRelay
import unnamed.waitFor
import unnamed.TestNetwork
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The news tab's digest: the presenter over the real repository, storage and menu against the
 * server stand-in, with the hot news of the app's socket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HotNewsSocketTest.NewsApp::class)
class DigestPresenterTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * GetMigrationInteractor reads these private preferences.
     */
    private val prefs = context.getSharedPreferences("news-test", Context.MODE_PRIVATE)
    /**
     * Lazy, so the repository is created inside a test after the server rule is in place.
     */
    private val newsRepository by lazy { network.newsRepository() }
    private val preferences = TestPreferences()
    /**
     * Copy-on-write lists let the test read what navigation recorded while entries may still be
     * appended from another thread.
     */
    private val opened = CopyOnWriteArrayList<NewsPagerParams>()
    private val lists = CopyOnWriteArrayList<NavigationController.Target>()
    private val links = CopyOnWriteArrayList<Pair<BaseRecord, String>>()
    /**
     * openNews and navigateToNews both record into opened, so the pager assertion holds whichever
     * of the two the presenter uses.
     */
    private val navigation = object : NavigationController {
        override fun exit(router: DefaultSetup) = Unit
        override fun navigate(router: DefaultSetup, target: NavigationController.Target) { lists.add(target) }
        override fun openNews(router: DefaultSetup, params: NewsPagerParams) { opened.add(params) }
        override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) { opened.add(params) }
        override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) { links.add(record to title) }
        override fun openSearch(router: DefaultSetup) = Unit
        override fun openSettings(router: DefaultSetup) = Unit
        override fun openAbout(router: DefaultSetup) = Unit
        override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) = Unit
    }
    /**
     * Link loading runs inline, so openLink has been recorded before the next assertion reads
     * links.
     */
    private val trampoline = Schedulers.trampoline()
    /**
     * Always reports online, so the repositories go to the server.
     */
    private val online = object : NetworkManager { override fun isOnline() = true }
    /**
     * A field rather than a local value, because the presenter writes hot news into it and
     * theHotNewsThatTheServerPushesReachTheDigest polls the same instance.
     */
    private val hotNewController = HotNewController()
    private val selector = ItemSelectorImpl()

    private val menuRepository by lazy {
        MenuRepositoryImpl(RealmMenuStorage(RealmWrapperImpl()), newsRepository, online, preferences,
            (context as CoreApp).appComponent.getHotNewsSocketService())
    }

    /**
     * Builds a new presenter and storage on each call. The interactors that share selector (the
     * session holder, the validity checker and the shorts interactor) see the same data as the
     * SessionSource reads in the tests.
     */
    private fun presenter(): DigestFragmentPresenter {
        val storage = NewsRealmRepository(RealmWrapperImpl())
        val menu = GetMenuInteractor(menuRepository, Schedulers.io(), AndroidSchedulers.mainThread())
        return DigestFragmentPresenter(
            "", DefaultSetup(),
            GetDigestInteractor(newsRepository, storage, NewsFeedAssembler(InMemoryNewsRepository(storage)), Schedulers.io(), AndroidSchedulers.mainThread()),
            GetMigrationInteractor(prefs, preferences), SessionStorageHolder(selector), SessionValidityChecker(selector),
            SetVideoShortsBundleInteractor(selector), ViewEventRelay(), navigation,
            object : Consumer2<ListBlock> { override fun accept(items: MutableList<ListBlock>) = Unit },
            FeedController(), LinkLoader(trampoline, trampoline, LinkFacadeImpl(network.configRepository, ValueResolverImpl())),
            menu, false, hotNewController, preferences,
            object : InterstitialAdStore { override fun onNewsOpened(newsId: Long, activity: Activity) = Unit },
            false, LogActivityInteractor(), Robolectric.buildActivity(Activity::class.java).get()
        )
    }

    /**
     * Returns the section's news ids in the order its sectionMap iterates, which is the order the
     * assertions compare.
     */
    private fun ids(block: ListBlock) = block.sectionMap().keys.toList()

    @Test
    fun showsTheServersSectionsAndOpensWhatIsTapped() {
        val view = RecordingView()
        val presenter = presenter()
        presenter.attachView(view)
        // loadDigest runs off the main thread, so nothing has reached the view when this call
        // returns.
        presenter.loadDigest(digestType = DeviceType.PHONE)
        // updateLifeCycle can arrive more than once. The wait ends only when a state with
        // needResetPosition false and at least one menu have arrived, and the checks below use the
        // last state.
        waitFor { view.digests.any { !it.needResetPosition } && view.menus.isNotEmpty() }

        val sections = view.digests.last().sections
        // The exact class order of the sections is asserted, so adding, dropping or reordering a
        // section breaks this line.
        assertEquals(listOf("HotNews", "PlaceholderNewsItem", "WidgetNewsItem", "SupercoverBlock", "TopNewsSectionItem", "SectionsHolder",
            "IndexedSection", "OpinionList", "SectionGroup", "IndexedSection", "PhotoSection", "VideoSection"), sections.map { it.javaClass.simpleName })
        // Only sections that have news ids are compared: five lists of ids, in section order.
        assertEquals(listOf(listOf(101L, 102L), listOf(102L, 103L), listOf(103L, 101L, 102L), listOf(103L, 101L), listOf(102L, 103L)),
            sections.filter { it.sectionMap().isNotEmpty() }.map(::ids))
        // single() fails if there is no widget section or more than one, so this also checks there
        // is exactly one.
        val widgets = sections.filterIsInstance<WidgetNewsItem>().single()
        assertEquals(listOf("Novosibirsk", "78.45", "5"), listOf(widgets.weather!!.city, widgets.currency!!.usdPrice.toString(), widgets.traffic!!.level.toString()))
        assertEquals(listOf("Anna Petrova", "Ivan Sidorov"), sections.filterIsInstance<OpinionList>().single().items().map { (it as OpinionItem).authorName })
        // The supercover holds exactly one entry, and its record is news 101.
        assertEquals(101L, (sections.filterIsInstance<SupercoverBlock>().single().items().single() as SupercoverEntry).item.recordDetails!!.id)
        // The title item is looked up across all sections' items; single() requires exactly one.
        val title = sections.flatMap { it.items() }.filterIsInstance<TitleItem>().single()
        assertEquals(listOf("Ice on the river at dawn", "First snow in the park"),
            sections.filterIsInstance<PhotoSection>().single().photos.map { it.caption })
        assertEquals(4, sections.filterIsInstance<VideoSection>().single().videos.size)

        // a tap opens the article in the pager of the digest's news
        presenter.openNews(102)
        // the supercover's news comes first, then the sections' news in order
        assertEquals(Triple(102L, 2, 101L), opened.single().let { Triple(it.newsId, it.initPosition, it.itemIds.first()) })
        // a section's title link opens what it points at
        presenter.loadNewsLinkIfPresent(title.section, title.title)
        // The link target is a RecordIdPair pointing at record "101", and "Latest" is passed on as
        // the title.
        assertEquals("101" to "Latest", (links.single().first as RecordIdPair).recordId to links.single().second)
        // the menu opens a rubric's list
        presenter.onRubricSelected(view.menus.last().rubrics.first() as RubricItem)
        // lists must hold exactly one navigation, to the rubric titled "City" with rubric id "1".
        assertEquals("City" to "1", lists.single().title to lists.single().rubric)
        // the photo of the day picked goes to its screen
        presenter.requestPhotoBundle(1, "")
        // The picked index 1 is read back through a new SessionSource on the same selector, and
        // navigateToGallery has been called exactly once.
        assertEquals(listOf(1, 1), listOf(SessionSource(selector).observeSession().blockingGet().index, view.galleries))
    }

    @Test
    fun theHotNewsThatTheServerPushesReachTheDigest() {
        // the hot news are kept with the menu, which an earlier start has kept
        menuRepository.observeVisibility(false).blockingGet()
        // Built after the priming call, so its menu interactor works with a repository that
        // already holds the menu.
        val presenter = presenter()
        presenter.attachView(RecordingView())
        presenter.loadDigest(digestType = DeviceType.PHONE)

        // The socket pushes asynchronously, so the test waits until the controller holds the
        // expected text before checking the url.
        waitFor { hotNewController.hotNews?.text == "New bridge opens over the river" }
        assertEquals("/text/city/2026/12/11/101/", hotNewController.hotNews!!.url)
    }

    /**
     * Keeps every digest state and menu in arrival order, and counts gallery openings; all other
     * view calls are ignored.
     */
    private class RecordingView : DigestFragmentView {
        val digests = CopyOnWriteArrayList<DigestModel>()
        val menus = CopyOnWriteArrayList<RubricsFeedCache>()
        var galleries = 0

        override fun updateLifeCycle(state: DigestModel) { digests.add(state) }
        override fun resetLifeCycle() = Unit
        override fun showLoadingLabel(visible: Boolean) = Unit
        override fun showErrorLabel(error: Throwable) = Unit
        override fun showError(error: Throwable) = Unit
        override fun hideErrorLabel() = Unit
        override fun showOverflowMenu(visible: Boolean) = Unit
        override fun setOverflowMenuData(data: RubricsFeedCache) { menus.add(data) }
        override fun showMenuProgress(error: Boolean) = Unit
        override fun showMigrationDialog(code: Int) = Unit
        override fun navigateToGallery() { galleries++ }
        override fun navigateToVideo() = Unit
        override fun navigateToYoutubeVideo(url: String) = Unit
        override fun showSearchTitle(title: String) = Unit
    }
}
