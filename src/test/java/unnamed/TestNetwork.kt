/*
 * Builds one Retrofit with the RxJava2 call adapter and the Gson converter, so every service from
 * api shares the same base URL and parsing. The config repository and the resolver over it are
 * built lazily, once per TestNetwork. newsRepository makes a new repository on each call.
 * SignedInReader and Guest answer every token request with a fixed Single that completes at once.
 */
package unnamed

import android.content.Context
import coil.ImageLoader
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl

/**
 * The app's requests built by hand against the server stand-in, as the common graph builds them for
 * region 54: the API services over one Retrofit, and the server's config, kept in the settings file
 * [preferences], that resolves each request.
 */
class TestNetwork(private val context: Context, preferences: String = "news-test") {
    private val retrofit = Retrofit.Builder().baseUrl("https://news.example/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val configRepository by lazy {
        // AppSettingsStore and PreferencesStorageImpl both read and write this one preferences
        // file. A test that passes a different name therefore keeps its settings apart.
        val prefs = context.getSharedPreferences(preferences, Context.MODE_PRIVATE)
        val appConfig = TestConfig()
        ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(api(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )
    }

    val resolver by lazy { ResultResolverImpl(configRepository) }

    /**
     * Each call creates a new service proxy. All proxies share the one Retrofit, so their requests
     * go to the same base URL.
     */
    fun <T> api(service: Class<T>): T = retrofit.create(service)

    /** The news as a signed-in reader of region 54 loads them. */
    fun newsRepository() = NewsRepositoryImpl(api(NewsApiService::class.java), resolver, SignedInReader, ImageLoader(context))
}

/** The tokens of a reader signed in, in region 54. */
object SignedInReader : TokenAccessFacade {
    override fun getAccessData() = Single.just(AuthParams3("auth", "54", "1"))
    override fun getSessionToken() = Single.just("session")
    override fun requestSessionToken() = Single.just("session")
    override fun getDeviceId() = Single.just("device")
}

/** The tokens of a reader of region 54 who is not signed in. */
object Guest : TokenAccessFacade {
    /**
     * Empty tokens and an empty device id, with only the region filled in, unlike SignedInReader.
     */
    override fun getAccessData() = Single.just(AuthParams3("", "54", ""))
    override fun getSessionToken() = Single.just("")
    override fun requestSessionToken() = Single.just("")
    override fun getDeviceId() = Single.just("")
}
