/*
 * Exercises ConfigRepository end to end. The first request for a method fetches the configuration
 * from the local server for the app's region and stores it. The repository then turns a request
 * type and its parameters into a URL with an HTTP method, query parameters and an Accept header.
 * Later requests are built from the stored configuration. A failed fetch stores nothing, so the
 * next request fetches again. Both tests share one SharedPreferences file and build the repository
 * through repository(), which sets the default region given to TestConfig.
 */
package unnamed

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("config-test", Context.MODE_PRIVATE)
    @get:Rule
    val server = LocalNewsServer()

    /**
     * The default region decides which configuration the server answers with; region 99 makes the
     * fetch fail with 404.
     */
    private fun repository(defaultRegion: Int): ConfigRepository {
        val appConfig = TestConfig(defaultRegion)
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ConfigurationApi::class.java)
        return ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(api), NetworkConnectivityChecker(context)
        )
    }

    @Test
    fun buildsRequestsFromTheFetchedConfigThatTheServerAnswers() {
        val repository = repository(54)
        val menu = GetMenuRequest()
        val request = repository.getRequest(Request(menu.type, menu.parameters)).blockingGet()

        assertEquals("${server.url()}/v1/menu/", request.toString())
        assertEquals("GET", request.method)
        assertEquals(mapOf("regionId" to "54"), request.queryParams())
        // The repository hands back the URL and the query parameters separately, so they are
        // merged here before the server is called directly.
        val url = request.toString().toHttpUrl().newBuilder().apply {
            request.queryParams().forEach { addQueryParameter(it.key, it.value) }
        }.build()
        // A plain OkHttp call, outside Retrofit, shows that the built URL, together with the
        // Accept header the configuration gives, gets a real answer from the server.
        val answer = OkHttpClient().newCall(okhttp3.Request.Builder().url(url).header("Accept", request.accept).build())
            .execute().use { JsonParser.parseString(it.body!!.string()) as JsonObject }
        assertEquals(3, answer.getAsJsonObject("rubrics").getAsJsonArray("data").size())

        // the stored config serves later requests: path parameters and defaults filled in
        val posts = PostsRequest(101, 5, 0)
        // PostsRequest(101, 5, 0) gives the path .../records/101/posts/ and the query lastTime=5,
        // with regionId=54 added by default; the zero does not appear among the query parameters.
        val postsRequest = repository.getRequest(Request(posts.type, posts.parameters)).blockingGet()
        assertEquals("${server.url()}/v1/records/101/posts/", postsRequest.toString())
        assertEquals(mapOf("lastTime" to "5", "regionId" to "54"), postsRequest.queryParams())
        // The base server address is written to preferences only after a successful fetch; the
        // next test checks that it stays empty after a failure.
        assertEquals(server.url(), prefs.getString("base_server", ""))
        assertEquals(2, repository.loadContainer().blockingGet().regexMap.size)
    }

    @Test
    fun anUnknownRegionFailsAndTheNextRequestFetchesAgain() {
        val repository = repository(99)
        val error = runCatching { repository.getRequest(Request(ApiMethod.GET_MENU, emptyMap())).blockingGet() }
            .exceptionOrNull()
        // The server's 404 reaches the caller as Retrofit's HttpException, and no base server
        // address is stored.
        assertEquals(404, (error as HttpException).code())
        assertEquals("", prefs.getString("base_server", ""))

        // Writing region 54 under the region key overrides the default of 99, so the next request
        // fetches a configuration successfully.
        prefs.edit().putInt("region_id_key", 54).commit()
        val request = repository.getRequest(Request(ApiMethod.GET_MENU, emptyMap())).blockingGet()
        assertEquals("${server.url()}/v1/menu/", request.toString())
    }
}
