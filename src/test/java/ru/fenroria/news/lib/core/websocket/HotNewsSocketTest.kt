package ru.fenroria.news.lib.core.websocket

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import unnamed.AdsConfig
import unnamed.CommentsScreen
import unnamed.LocalNewsServer
import unnamed.PushManager
import unnamed.SessionControl
import unnamed.TestConfig
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = HotNewsSocketTest.NewsApp::class)
class HotNewsSocketTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theServerPushesTheRegionsHotNews() {
        val app = RuntimeEnvironment.getApplication() as CoreApp

        val news = app.appComponent.getHotNewsSocketService().observeHotNews()
            .timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals("New bridge opens over the river", news.text)
        assertEquals("/text/city/2026/12/11/101/", news.url)
    }

    /** The app's core as an application of region 54 builds it. */
    class NewsApp : CoreApp() {
        override val appConfig = TestConfig()
        private val screen = object : CommentsScreen {}
        override val nativeAdCache get() = AdProvider(this)
        override val analyticsTracker = object : AdsConfig { override fun adBlock() = throw UnsupportedOperationException() }
        override val authRouter = screen
        override val newsRouter = screen
        override val feedRouter = screen
        override val mainRouter = screen
        override val readerRouter = screen
        override val searchRouter = screen
        override val settingsRouter = screen
        override val profileRouter = screen
        override val preferences: SessionControl get() = throw UnsupportedOperationException()
        override val networkClient: PushManager get() = throw UnsupportedOperationException()
        override val userAgent = "news-test"
        override val adBlockIds = ""
        override val appId = "ru.fenroria.news"
        override val appName = "News"
        override val versionCode = 1
        override fun getBaseUrl() = ""
    }
}
