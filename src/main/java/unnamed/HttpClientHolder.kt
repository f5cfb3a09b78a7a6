/*
 * A single holder for the whole process, whose OkHttp client is built on first use and returned
 * from then on.
 */
package unnamed

import okhttp3.OkHttpClient

/**
 * The one HTTP client that image loading (Glide's module and the app's image loader) shares.
 */
class HttpClientHolder private constructor() {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun client(): OkHttpClient = client

    companion object {
        val instance = HttpClientHolder()
    }
}
