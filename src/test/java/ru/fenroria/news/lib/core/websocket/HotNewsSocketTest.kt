/*
 * Starts the app component with a LocalNewsServer rule and checks that the hot news socket service
 * emits the region's pushed news. The first item must arrive within ten seconds, or blockingFirst
 * throws the timeout.
 */
package ru.fenroria.news.lib.core.websocket

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.CoreApp
import unnamed.LocalNewsServer
import unnamed.TestApp
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = HotNewsSocketTest.NewsApp::class)
class HotNewsSocketTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theServerPushesTheRegionsHotNews() {
        // The cast relies on NewsApp, chosen in @Config, being a CoreApp.
        val app = RuntimeEnvironment.getApplication() as CoreApp

        val news = app.appComponent.getHotNewsSocketService().observeHotNews()
            .timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals("New bridge opens over the river", news.text)
        assertEquals("/text/city/2026/12/11/101/", news.url)
    }

    /** The app's core as an application of region 54 builds it. */
    class NewsApp : TestApp()
}
