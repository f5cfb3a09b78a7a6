package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveInternetCounterTest {

    @Test
    fun counterHitGoesToTheConfiguredHostWithTheRegion() {
        val hits = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            hits.add(exchange.requestURI.rawPath)
        }
        server.start()
        try {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
                "liveInternet_url" to "http://127.0.0.1:${server.address.port}/hit;%s;%s;%s;%s;%s;%s",
                "liveInternet_counterurl" to "region77"))

            LiveInternetCounter.loadConfigAndSend()

            val path = hits.poll(10, TimeUnit.SECONDS)!!.split(";")
            assertEquals(listOf("/hit", "region77", "https://news.example/", "1080*1920*24"), path.take(4))
        } finally {
            server.stop(0)
        }
    }
}
