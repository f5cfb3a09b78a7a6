/*
 * Exercises the news data layer against the local server with no UI. It covers the repository's
 * digest, articles and rubric pages, and the Realm storage fed with what the repository loaded. It
 * also covers link resolution by the config's patterns, the resolver's fallback to a web page, and
 * the menu repository with its hot-news stream.
 */
package unnamed

import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import ru.fenroria.news.lib.news.domain.exception.LinkResolvingException
import ru.fenroria.news.lib.core.websocket.HotNewsData
import ru.fenroria.news.lib.core.ui.CoreWebFragment
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.androidx.FragmentScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

@RunWith(RobolectricTestRunner::class)
class NewsDataTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * Lazy, so the repository is created after the rule has set the server's address rather than
     * when the test instance is built.
     */
    private val newsRepository by lazy { network.newsRepository() }

    @Test
    fun loadsTheDigestAndAnArticleThroughTheRepository() {
        val bundle = newsRepository.getDigest("main").blockingGet()
        assertEquals(listOf("widget", "supercover", "topNews", "listNews", "trendingNews", "opinions", "collectionNews", "linearNews", "photosOfTheDay", "videosOfTheDay"), bundle.config.map { it.type })
        // distinct makes the check hold even when one article appears in several sections.
        assertEquals(listOf(101L, 102L, 103L), bundle.news.map { it.id }.distinct())

        assertEquals("New bridge opens over the river", newsRepository.getNewsDetails(101, "", 0).blockingGet().header)
        // An id the server doesn't have arrives as an HTTP 404 error in the stream, not as a
        // thrown exception.
        newsRepository.getNewsDetails(999, "", 0).test().assertError { (it as HttpException).code() == 404 }
    }

    @Test
    fun loadsANewsPageOfARubricThroughTheRepository() {
        val page = newsRepository.getNewsList(NewsPageParams(rubric = "1"), 0, 20).blockingGet()
        assertEquals(listOf(101L, 103L), page.map { it.id })
        assertEquals("New bridge opens over the river", page[0].title)
        assertEquals(listOf("City"), page[0].rubrics.map { it.name })
    }

    @Test
    fun keepsTheDigestAndAnArticleWithItsLocalStateInTheStorage() {
        val storage = NewsRealmRepository(RealmWrapperImpl())
        assertTrue(storage.saveDigestBundle(newsRepository.getDigest("main").blockingGet()))
        val digest = storage.getDigest(RubricConfig(DeviceType.PHONE, "main", true, RunMode.LIVE))!!
        assertEquals(listOf("widget", "supercover", "topNews", "listNews", "trendingNews", "opinions", "collectionNews", "linearNews", "photosOfTheDay", "videosOfTheDay"), digest.items.map { it.sectionType })
        val latest = storage.getNewsByPath(NewsListParams(limit = 20, rubric = "main", placement = "latest"))
        assertEquals(listOf(102L, 103L), latest.map { it.id })

        assertTrue(storage.saveNewsDetails(newsRepository.getNewsDetails(101, "", 0).blockingGet()))
        storage.setNewsFavorite(101, true)
        storage.markNewsViewed(101, 0)
        // a reload of the article keeps what the reader did with it
        storage.saveNewsDetails(newsRepository.getNewsDetails(101, "", 0).blockingGet())
        assertEquals(listOf(101L), storage.getFavoriteNews(1, 20).map { it.id })
        assertFalse(storage.isNewsUnvisited(101))
        assertEquals("New bridge opens over the river", storage.getNewsByIdOrAlias(101, null).newsDetails.title)
    }

    @Test
    fun resolvesArticleLinksWithTheConfigRegexes() {
        val loader = LinkLoader(Schedulers.trampoline(), Schedulers.trampoline(), LinkFacadeImpl(network.configRepository, ValueResolverImpl()))
        // An article address with a numeric id in its path resolves to that record id with no
        // second id.
        val record = loader.observeLink("https://news.example/text/city/2026/12/11/101/").blockingGet() as RecordIdPair
        assertEquals("101" to null, record.recordId to record.otherId)
        // A one-word path on the news host resolves to a record link with that word and parent 0.
        val link = loader.observeLink("https://news.example/bridge/").blockingGet() as RecordLink
        assertEquals("bridge" to "0", link.recordId to link.parentId)

        // A host that none of the patterns match fails with LinkResolvingException.
        loader.observeLink("https://elsewhere.example/").test().assertError(LinkResolvingException::class.java)
    }

    @Test
    fun aLinkThatDoesNotResolveOpensAsAWebPageOnlyWhenItLooksLikeAUrl() {
        val router = DefaultSetup()
        // The navigator only records commands, so the test sees what the router was asked to do
        // without showing any screen.
        val commands = mutableListOf<Command>()
        Cicerone.create(router).getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(batch: Array<Command>) { commands += batch }
        })
        val resolver = NewsLinkResolver(LinkLoader(Schedulers.trampoline(), Schedulers.trampoline(),
            LinkFacadeImpl(network.configRepository, ValueResolverImpl())), router, NavigationControllerImpl())
        resolver.resolve("not a link", "")
        // Text that doesn't look like a URL sends no command at all.
        assertTrue(commands.isEmpty())
        resolver.resolve("https://elsewhere.example/page/", "")
        // A URL the patterns can't resolve becomes a single forward to a web fragment that carries
        // the URL as its argument.
        val page = ((commands.single() as Forward).screen as FragmentScreen).createFragment()
        assertEquals("WebFragment", page.javaClass.simpleName)
        assertEquals("https://elsewhere.example/page/", page.requireArguments().getString(CoreWebFragment.EXTRA_URL))
    }

    @Test
    fun loadsTheMenuThroughTheRepositoryAndKeepsItsHotNews() {
        // A PublishProcessor keeps nothing for later subscribers. So the hot news read after
        // onNext below can only be what the repository took in and kept.
        val hotNews = PublishProcessor.create<HotNewsData>()
        val repository = MenuRepositoryImpl(RealmMenuStorage(RealmWrapperImpl()), newsRepository,
            object : NetworkManager { override fun isOnline() = true },
            TestPreferences(testMenu = true),
            object : HotNewsSocketService { override fun observeHotNews() = hotNews })

        val cache = repository.observeVisibility(false).blockingGet()
        assertEquals(listOf("City", "Sport", "Culture"), cache.rubrics.map { (it as RubricItem).title })
        assertEquals(listOf("https://news.example/theme/river/", "test"), cache.feed.map { it.link })
        assertFalse(cache.isExpired)

        hotNews.onNext(HotNewsData("hot", " Bridge closed ", "/text/1/", null))
        // The kept text is trimmed: the blanks around the title are gone.
        assertEquals("Bridge closed", repository.observeHotNews().blockingFirst().text)
    }
}
