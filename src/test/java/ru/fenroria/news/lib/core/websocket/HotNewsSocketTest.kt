package ru.fenroria.news.lib.core.websocket

import android.content.Context
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ConfigContainer
import unnamed.LocalNewsServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HotNewsSocketTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theServerPushesTheRegionsHotNews() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("socket-test", Context.MODE_PRIVATE)
        val configWebSocket = ConfigWebSocket(prefs, object : ConfigContainer {
            override val isDebugMode = false
            override val defaultRegionId = 54
            override val regionWeatherId = 54
            override val isEnabled = true
            override val appVariant = "news"
        })
        val scarlet = Scarlet.Builder()
            .webSocketFactory(OkHttpClient().newWebSocketFactory(configWebSocket.hotNewsUrl))
            .addMessageAdapterFactory(GsonMessageAdapter.Factory())
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .build()

        val news = scarlet.create(HotNewsSocketService::class.java).observeHotNews()
            .timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals("New bridge opens over the river", news.text)
        assertEquals("/text/city/2026/12/11/101/", news.url)
    }
}
