/*
 * Checks that HostSelectionInterceptor rewrites each socket request to the messages host. It picks
 * the comments or hot news path and reads the region and test settings from preferences on every
 * call. The connect helper puts the interceptor before a final one that records the resulting url
 * and answers 101, so no network is involved.
 */
package ru.fenroria.news.lib.core.websocket

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.TestConfig

@RunWith(RobolectricTestRunner::class)
class HostSelectionInterceptorTest {

    /**
     * The preferences persist between connect calls within the test, and the later steps depend on
     * that.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sockets", Context.MODE_PRIVATE)
    private val config = ConfigWebSocket(prefs, TestConfig())

    /** The url the socket handshake is sent to; the last interceptor answers it here. */
    private fun connect(isComment: Boolean): String {
        // Written by the final interceptor; it stays empty if the chain never reaches it.
        var url = ""
        val client = OkHttpClient.Builder()
            .addInterceptor(HostSelectionInterceptor(config, isComment))
            .addInterceptor { chain ->
                url = chain.request().url.toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(101).message("")
                    .body("".toResponseBody()).build()
            }
            .build()
        // The host and path of this url are replaced by the interceptor, as the asserted urls
        // show.
        client.newCall(Request.Builder().url("http://localhost/socket").build()).execute()
        return url
    }

    @Test
    fun eachConnectionTakesTheRegionAndTestEntryPointFromPreferences() {
        // With nothing stored, region 54 is used, and isComment true selects the new-comments
        // path.
        assertEquals("https://messages.news-site.example/wss/new-comments/subscribe?regionId=54", connect(true))

        prefs.edit().putInt(ConfigWebSocket.REGION_ID_KEY, 7).putInt(ConfigWebSocket.TEST_REGION, 9).commit()
        // While TEST_MODE is off, TEST_REGION is ignored, so the stored region 7 is used.
        assertEquals("https://messages.news-site.example/wss/hot-news/subscribe?regionId=7", connect(false))

        prefs.edit().putBoolean(ConfigWebSocket.TEST_MODE, true).putString(ConfigWebSocket.TEST_ENTRYPOINT, "dev").commit()
        // With TEST_MODE on, the entry point is appended to the host and TEST_REGION 9 replaces
        // the region.
        assertEquals("https://messages.news-site.example.dev/wss/hot-news/subscribe?regionId=9", connect(false))
    }
}
