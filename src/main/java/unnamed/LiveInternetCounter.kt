/*
 * Sends one analytics hit. loadConfigAndSend reads a URL template and an id from Firebase Remote
 * Config, sendCounter fills the template with String.format, and the GET request runs on a new
 * background thread. Nothing is sent when the URL value is empty. The response is never read, and
 * failures are only printed.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.OkHttpClient
import okhttp3.Request

object LiveInternetCounter {

    /**
     * Set only in loadConfigAndSend before sendCounter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var regionId: String
    lateinit var okHttpClient: OkHttpClient

    private fun sendCounter(url: String) {
        // A new client replaces the shared one on every send, and executeRequest reads this field
        // when its thread runs.
        okHttpClient = OkHttpClient()
        okHttpClient.dispatcher
        okHttpClient.connectionPool.evictAll()

        // random value with a dot as decimal separator, whatever the locale
        val pseudoRnd = "%.17f".format(Math.random()).replace(",", ".")

        // The template's placeholders take these six values in order, with the random value last.
        val u = String.format(
            url,
            regionId,
            "https://news.example/",
            "1080*1920*24",
            "https://news.example/?from-android-app",
            "Новостное приложение Андроид",
            pseudoRnd
        )


        val r = Request.Builder()
            .addHeader(
                "Accept",
                "image/avif,image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8"
            )
            .addHeader("Accept-Encoding", "gzip, deflate, br")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.5112.69 Mobile Safari/537.36"
            )
            .url(u).get().build()

        // The blocking execute runs off the caller's thread, so callers on the main thread are not
        // blocked.
        Thread { executeRequest(r) }.start()
    }

    private fun executeRequest(r: Request) {
        try {
            okHttpClient.newCall(r).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadConfigAndSend() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val counterurl = firebaseRemoteConfig.getString("liveInternet_url")
        if (counterurl.isNotEmpty()) {
            // Read only when a URL is set; otherwise regionId stays uninitialized.
            regionId = firebaseRemoteConfig.getString("liveInternet_counterurl")
            sendCounter(counterurl)
        }
    }
}
