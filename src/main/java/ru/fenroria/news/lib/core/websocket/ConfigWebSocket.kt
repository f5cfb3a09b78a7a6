package ru.fenroria.news.lib.core.websocket

import android.content.SharedPreferences
import unnamed.ConfigContainer

class ConfigWebSocket constructor(
    val sharedPreferences: SharedPreferences,
    val appConfig: ConfigContainer
){

    companion object {
        const val NEW_COMMENTS_URL = "/wss/new-comments/subscribe?regionId="
        const val HOT_NEWS_URL = "/wss/hot-news/subscribe?regionId="

        const val REGION_ID_KEY = "region_id_key"
        const val TEST_REGION = "test_region_shared_key"
        const val TEST_MODE = "is_in_test_mode_shared_key"
        const val TEST_ENTRYPOINT = "test_entrypoint_shared_key"
        const val DEFAULT_TIMEOUT_IN_SEC = 10L
        const val BASE_URL = "wss://messages.news-site.example"

        const val DEFAULT_MAX_DURATION_IN_MS = 5000L
        const val DEFAULT_BASE_DURATION_IN_MS = 5000L
    }

    val currentRegionId: Int
            get() = if (isInTestMode) testRegion else regionId

    val regionId: Int
            get() = sharedPreferences.getInt(REGION_ID_KEY, appConfig.defaultRegionId)

    val hotNewsUrl: String
        get() {
            val secured = if (testEntryPoint.isEmpty()) "" else ".$testEntryPoint"
            return "$baseUrl$secured$HOT_NEWS_URL$currentRegionId"
        }

    /**
     * Same layout as hotNewsUrl, with the new-comments path.
     */
    val newCommentUrl: String
        get() {
            val secured = if (testEntryPoint.isEmpty()) "" else ".$testEntryPoint"
            "$baseUrl$secured$NEW_COMMENTS_URL$currentRegionId"
            return "$baseUrl$secured$NEW_COMMENTS_URL$currentRegionId"
        }

    /**
     * The "news.server" system property (http://host:port) points the sockets at a local server.
     */
    private val baseUrl: String
        get() = System.getProperty("news.server")?.replaceFirst("http", "ws") ?: BASE_URL

    val testEntryPoint: String
            get() = sharedPreferences.getString(TEST_ENTRYPOINT, "") ?: ""

    val testRegion: Int
            get() = sharedPreferences.getInt(TEST_REGION, appConfig.defaultRegionId)

    val isInTestMode: Boolean
            get() = appConfig.isDebugMode || sharedPreferences.getBoolean(TEST_MODE, false)

}
