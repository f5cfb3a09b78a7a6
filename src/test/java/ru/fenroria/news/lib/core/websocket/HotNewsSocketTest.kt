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
        private val config = TestConfig()
        private val screen = object : CommentsScreen {}
        override fun provideConfigContainer() = config
        override fun provideWeatherAdsStorage() = AdProvider(this)
        override fun provideAdsConfig() = object : AdsConfig {
            override fun adBlock() = throw UnsupportedOperationException()
            override fun weatherConfig() = throw UnsupportedOperationException()
        }
        override fun provideAuthComponent() = screen
        override fun provideCommentsComponent() = screen
        override fun provideCommonComponent() = screen
        override fun provideComponentHolder() = screen
        override fun provideNewsComponent() = screen
        override fun provideDetailComponent() = screen
        override fun provideAccountComponent() = screen
        override fun provideMainComponent() = screen
        override fun provideDbHandler(): SessionControl = throw UnsupportedOperationException()
        override fun providePushManager(): PushManager = throw UnsupportedOperationException()
        override fun appKey() = ""
        override fun versionName() = "1.0"
        override fun applicationId() = "ru.fenroria.news"
        override fun appName() = "News"
        override fun versionCode() = 1
        override fun getBaseUrl() = ""
    }
}
