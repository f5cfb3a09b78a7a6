/*
 * Checks the digest's photo and video galleries from start to finish. The digest fetched from the
 * local server is saved into a Realm-backed storage, the day's photos or videos are read back from
 * it, and one of them is written into the shared ItemSelectorImpl. The presenter under test then
 * reads it out when a view attaches. The selector is the only state the writing side and the
 * presenter share, so each test must fill it before attachView. Navigation calls are ignored, and
 * only what the view is handed is asserted.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.news.presentation.view.DigestPhotoFragmentView
import ru.fenroria.news.lib.news.presentation.view.DigestVideoFragmentView
import unnamed.BaseRecord
import unnamed.DefaultSetup
import unnamed.GetVideoBundleInteractor
import unnamed.HeaderCard
import unnamed.InMemoryNewsRepository
import unnamed.ItemSelectorImpl
import unnamed.LinkFacadeImpl
import unnamed.LinkLoader
import unnamed.LocalNewsServer
import unnamed.NavigationController
import unnamed.NewsPagerParams
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.NewsScreenParams
import unnamed.RealmWrapperImpl
import unnamed.RubricPage
import unnamed.SessionSource
import unnamed.SessionStorageHolder
import unnamed.SessionValidityChecker
import unnamed.ThumbnailData
import unnamed.ValueResolverImpl
import unnamed.TestNetwork

/**
 * The photos and videos of the day: the server's digest kept in the storage, handed over as the
 * digest does it, and shown by their presenters.
 */
@RunWith(RobolectricTestRunner::class)
class DigestOfTheDayTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit applies the rule around each test, and server.url() is what the file-hosted video
     * sources are expected to start with.
     */
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * Lazy, so the digest is fetched and saved only on first use inside a test, after the rule has
     * run; a plain initializer would fetch while the class is being constructed, before the rule
     * applies. blockingGet makes the storage complete before any read.
     */
    private val storage by lazy {
        NewsRealmRepository(RealmWrapperImpl()).apply { saveDigestBundle(network.newsRepository().getDigest("main").blockingGet()) }
    }
    /**
     * One selector instance is handed to both the writer and the reader in each test; a second
     * instance would leave the presenter with nothing to show.
     */
    private val selector = ItemSelectorImpl()
    /**
     * The presenters need a NavigationController, but these tests assert nothing about navigation,
     * so every call does nothing.
     */
    private val navigation = object : NavigationController {
        override fun exit(router: DefaultSetup) = Unit
        override fun navigate(router: DefaultSetup, target: NavigationController.Target) = Unit
        override fun openNews(router: DefaultSetup, params: NewsPagerParams) = Unit
        override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) = Unit
        override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) = Unit
        override fun openSearch(router: DefaultSetup) = Unit
        override fun openSettings(router: DefaultSetup) = Unit
        override fun openAbout(router: DefaultSetup) = Unit
        override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) = Unit
    }

    @Test
    fun thePhotoPickedInTheDigestOpensWithItsCaptionAndATapHidesTheBars() {
        // Asks for up to five photos; the digest has two, as the caption assertion below shows.
        val photos = InMemoryNewsRepository(storage).getPhotosOfTheDay("main", 5).blockingGet()
        // Index 1 selects the second photo, so the presenter should show "First snow in the park"
        // as item 1 of 2.
        SessionStorageHolder(selector).loadFlag(ThumbnailData(photos.items, 1, "")).blockingGet()
        val view = PhotoView()
        // Trampoline schedulers run link loading on the calling thread, so nothing is left pending
        // when the assertions run.
        val presenter = DigestPhotoFragmentPresenter(SessionSource(selector), DefaultSetup(), navigation,
            LinkLoader(Schedulers.trampoline(), Schedulers.trampoline(), LinkFacadeImpl(network.configRepository, ValueResolverImpl())))
        // The assertions follow without any waiting, so the view has been filled by the time
        // attachView returns.
        presenter.attachView(view)

        assertEquals(listOf("Ice on the river at dawn", "First snow in the park"), view.bundle!!.items!!.map { it.caption })
        assertEquals(1, view.index)
        // headerText comes from the photo at index 1; "1 2" is that index and the count of the two
        // photos.
        assertEquals(listOf("First snow in the park", "1 2"), view.info!!.let { listOf(it.headerText, "${it.index} ${it.count}") })
        // bars records every setBarsVisible call in order, so the final false is the state the
        // toggle leaves.
        presenter.togglePanel()
        assertEquals(listOf(true, false), view.bars)
    }

    @Test
    fun theVideosOfTheDayOpenWithTheirSources() {
        val videos = InMemoryNewsRepository(storage).getVideosOfTheDay("main", 5).blockingGet()
        // Page index 0 with the whole video bundle; GetVideoBundleInteractor reads it back from
        // the same selector.
        SessionValidityChecker(selector).getSessionFlag(RubricPage(videos.bundle, 0)).blockingGet()
        var shown: RubricPage? = null
        DigestVideoFragmentPresenter(GetVideoBundleInteractor(selector)).attachView(object : DigestVideoFragmentView {
            override fun showVideoBundle(videoBundle: RubricPage) { shown = videoBundle }
            override fun goBack() = Unit
        })

        // The sources keep the digest's order: embed addresses and files served by the local
        // server alternate, and the files' addresses are built on the server's base url.
        assertEquals(listOf("https://www.youtube.com/embed/bridge601", "${server.url()}/videos/602.mp4",
            "https://www.youtube.com/embed/stage603", "${server.url()}/videos/604.mp4"), shown!!.bundle!!.map { it.sourceUrl })
    }

    /**
     * Each field holds the last value its call delivered; -1 and null mean the call never came.
     */
    private class PhotoView : DigestPhotoFragmentView {
        var bundle: ThumbnailData? = null
        var index = -1
        var info: HeaderCard? = null
        val bars = mutableListOf<Boolean>()

        override fun showPhotoBundle(photoBundle: ThumbnailData) { bundle = photoBundle }
        override fun showPhotoIndex(index: Int) { this.index = index }
        override fun showPhotoInfo(photoInfo: HeaderCard) { info = photoInfo }
        override fun setBarsVisible(visible: Boolean) { bars.add(visible) }
        override fun setLowProfile() = Unit
        override fun toggleLowProfile() = Unit
        override fun goBack() = Unit
    }
}
