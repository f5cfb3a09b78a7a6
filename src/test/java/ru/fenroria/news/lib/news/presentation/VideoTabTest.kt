package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.shadows.ShadowVideoView
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoViewActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.IframeVideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.YouTubeVideoFragment
import unnamed.BottomNavigationController
import unnamed.DetailsNavigator
import unnamed.InMemoryNewsRepository
import unnamed.ItemPage
import unnamed.ItemSelector
import unnamed.LocalNewsServer
import unnamed.NewsGraphTest
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.RealmWrapperImpl
import unnamed.SetVideoShortsBundleInteractor
import unnamed.VideoRoutes
import unnamed.waitFor
import unnamed.TestNetwork
import javax.inject.Provider

/**
 * The video tab from the news graph: the videos that the digest loaded from the server stand-in,
 * each a page that plays it in the player of its kind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewsGraphTest.NewsTestApp::class)
class VideoTabTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app = RuntimeEnvironment.getApplication() as NewsGraphTest.NewsTestApp

    /** The host activity, which opens the article that a video's news link points at. */
    class Host : AppCompatActivity(), DetailsNavigator {
        val opened = mutableListOf<Pair<Long, Int>>()
        override fun openDetails(recordId: Long, regionId: Int) { opened.add(recordId to regionId) }
    }

    /**
     * The digest's videos of the day, from the server into the storage and handed to the graph's
     * bundles as DigestFragmentPresenter.loadSubMenu hands them (the digest screen is not in yet).
     */
    private fun digestHandsOverItsVideos() {
        val storage = NewsRealmRepository(RealmWrapperImpl())
        storage.saveDigestBundle(TestNetwork(app).newsRepository().getDigest("main").blockingGet())
        val videos = InMemoryNewsRepository(storage).getVideosOfTheDay("main", 5).blockingGet().bundle
        val graph = app.provideNewsComponent()
        val bundles = graph.javaClass.getDeclaredField("contentRepositoryProvider").apply { isAccessible = true }.get(graph)
        SetVideoShortsBundleInteractor((bundles as Provider<*>).get() as ItemSelector).execute(ItemPage(videos, 0)).blockingGet()
    }

    private fun showTheTab(): Pair<Host, VideoFragment> {
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val screen = VideoRoutes.videoScreen().createFragment() as VideoFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to screen
    }

    private fun VideoFragment.page(): Any? = childFragmentManager.fragments.singleOrNull { it.isResumed }

    @Test
    fun theTabPlaysTheDigestsVideosEachInItsPlayerAndItsNewsLinkOpensTheArticle() {
        digestHandsOverItsVideos()
        val (activity, screen) = showTheTab()

        // the first video is a YouTube one: its page plays its id
        assertEquals(4, screen.viewPager!!.adapter!!.itemCount)
        assertEquals("bridge601", (screen.page() as YouTubeVideoFragment).videoId)
        // its news link opens the article that the link points at
        screen.requireView().findViewById<android.view.View>(R.id.news_link)!!.performClick()
        waitFor { activity.opened.isNotEmpty() }
        assertEquals(listOf(101L to 0), activity.opened)

        // the next page is the server's video file, in the iframe player
        screen.viewPager!!.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val player = screen.page() as IframeVideoFragment
        val webView = player.requireView().findViewById<WebView>(R.id.webView)!!
        assertEquals("${server.url()}/videos/602.mp4", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withNoVideosHandedOverTheTabShowsNoPage() {
        val (_, screen) = showTheTab()

        assertEquals(null, screen.viewPager!!.adapter)
    }

    @Test
    fun theFilePlayerHidesTheBottomBarWhilePlayingAndRetriesAfterAnError() {
        val bar = mutableListOf<Boolean>()
        app.appComponent.getBottomNavigationController().addListener(object : BottomNavigationController.PlayerListener {
            override fun onPositionChanged(position: Int) = Unit
            override fun onLoadingChanged(isLoading: Boolean) = Unit
            override fun onPlayingChanged(isPlaying: Boolean) { bar.add(isPlaying) }
        })
        val file = "${server.url()}/videos/602.mp4"
        val controller = Robolectric.buildActivity(VideoViewActivity::class.java, VideoViewActivity.newIntent(app, file)).setup()
        val activity = controller.get()
        val player = shadowOf(activity.findViewById<VideoView>(R.id.videoView)!!)
        val errorView = activity.findViewById<View>(R.id.errorStateView)!!

        assertEquals(file, player.videoPath)
        // a failed load offers the retry, which loads the file again
        player.onErrorListener.onError(null, 1, 0)
        assertEquals(View.VISIBLE, errorView.visibility)
        activity.findViewById<View>(R.id.errorButton)!!.performClick()
        assertEquals(View.GONE, errorView.visibility)
        // once prepared it plays, and the progress goes
        player.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar)!!.visibility)
        // the bar, shown when the listener came, is hidden while the player is shown and back when it leaves
        controller.pause().stop()
        assertEquals(listOf(true, false, true), bar)
    }
}
