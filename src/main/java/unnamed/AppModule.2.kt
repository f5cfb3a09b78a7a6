/*
 * Builds the app's Dagger dependency graph: shared preferences, a set of preference- and
 * context-backed helpers, and two parallel real-time socket stacks. Most providers are singletons,
 * and each storage provider receives the one SharedPreferences instance built from the config's
 * file name. Several providers branch on the config's debug flag to pick alternate
 * implementations. Each socket stack runs from a named OkHttpClient to a named Scarlet to a
 * service interface. The hotNews and comment qualifiers keep the two chains apart, while they
 * share one backoff strategy and one ConfigWebSocket.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy as JitteredBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory as StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as RxCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import ru.fenroria.news.lib.core.websocket.ConfigWebSocket
import ru.fenroria.news.lib.core.websocket.GsonMessageAdapter
import ru.fenroria.news.lib.core.websocket.HostSelectionInterceptor
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

/**
 * Dagger module that keeps the given Context and ConfigContainer for its whole lifetime;
 * provideContext and getAppConfig hand them out directly, and the debug-mode branches below read
 * the config.
 */
@Module
class AppModule(private val context: Context, private val appConfig: ConfigContainer) {

    /**
     * Opens the preferences file named by the config in private mode; as a singleton, it is the
     * one instance shared by every provider below that takes SharedPreferences.
     */
    @Singleton
    @Provides
    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(appConfig.sharedPrefsName, Context.MODE_PRIVATE)

    /**
     * Not scoped, but it always returns the same stored context.
     */
    @Provides
    fun provideContext(): Context = context

    @Singleton
    @Provides
    fun provideAppRateConfig(appRateStorage: SessionHolder): AppRatePolicy {
        // Requires the Application object to be a CoreApp; any other Application class makes this
        // cast throw ClassCastException when the policy is first injected.
        val appId = (context.applicationContext as CoreApp).applicationId()
        return if (appConfig.isDebugMode) {
            AppRateController2(appRateStorage, appId)
        } else {
            AppRatePrompter(appRateStorage, appId)
        }
    }

    @Singleton
    @Provides
    fun provideAppRate(appRateLogger: AppRateLogger, appRateConfig: AppRatePolicy): AppRateController =
        if (appConfig.isDebugMode) {
            // In debug mode the presenter gets a new AppRateDebugLogger, so the injected
            // AppRateLogger reaches the presenter only in release mode.
            AppRatePresenter(appRateConfig, AppRateDebugLogger())
        } else {
            AppRatePresenter(appRateConfig, appRateLogger)
        }

    @Singleton
    @Provides
    fun provideAppRateLogger(): AppRateLogger = AppRateLoggerImpl()

    @Singleton
    @Provides
    fun provideAppRateStorage(sharedPreferences: SharedPreferences): SessionHolder {
        return RateStorage(sharedPreferences)
    }

    /**
     * Same debug switch as the rating policy: debug picks ReviewPromptCounter, otherwise
     * AppReviewPolicy, and both are backed by the shared StateHolder.
     */
    @Singleton
    @Provides
    fun provideAppReviewConfig(appReviewStorage: StateHolder): ScreenController =
        if (appConfig.isDebugMode) {
            ReviewPromptCounter(appReviewStorage)
        } else {
            AppReviewPolicy(appReviewStorage)
        }

    @Singleton
    @Provides
    fun provideAppReviewManager(appReviewConfig: ScreenController): AppReviewController {
        return AppReviewController2(appReviewConfig)
    }

    @Singleton
    @Provides
    fun provideAppReviewStorage(sharedPreferences: SharedPreferences): StateHolder {
        return AppReviewPreferencesStorage(sharedPreferences)
    }


    @Singleton
    @Provides
    fun provideAppStorage(sharedPreferences: SharedPreferences): AppThemeController {
        return AppThemeController(sharedPreferences)
    }

    /**
     * The import alias makes this Scarlet's jittered exponential strategy, not the class in this
     * package; it is built with 5000 ms as both base and maximum duration, and the one instance is
     * shared by both Scarlets.
     */
    @Singleton
    @Provides
    fun provideBackoffStrategy(): JitteredBackoffStrategy {
        return JitteredBackoffStrategy(5000, 5000)
    }

    @Singleton
    @Provides
    fun provideViewsStorage(sharedPreferences: SharedPreferences): ActivityHandler =
        ActivityHandler2(context, appConfig, sharedPreferences)

    @Singleton
    @Provides
    fun provideClock(): BottomNavigationController = PositionState()

    @Singleton
    @Provides
    fun getAppConfig(): ConfigContainer = appConfig

    @Singleton
    @Provides
    fun provideConfigWebSocket(sharedPreferences: SharedPreferences, appConfig: ConfigContainer): ConfigWebSocket = ConfigWebSocket(sharedPreferences, appConfig)

    @Singleton
    @Provides
    fun provideSettingsStorage(): TransferListener {
        return DownloadFileManager(context)
    }

    @Singleton
    @Provides
    fun provideStringStorage(): EventBus {
        return ViewEventRelay()
    }

    /**
     * Not scoped, so each injection site gets a new Gson converter factory built with default Gson
     * settings.
     */
    @Provides
    fun provideJsonConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }

    /**
     * Not scoped: every injection creates a new CacheStorage on the module's context.
     */
    @Provides
    fun provideCacheStorage(): CacheStorage {
        return CacheStorage(context)
    }

    @Singleton
    @Provides
    fun provideEventBus(): ContainerRegistry {
        return ContainerRegistry()
    }

    @Singleton
    @Provides
    fun provideNetworkStatus(): NetworkManager {
        return NetworkConnectivityChecker(context)
    }

    /**
     * Both socket clients use 10 second connect, read and write timeouts. Only in debug mode is a
     * HostSelectionInterceptor added, with false here and true in the comment client; that flag is
     * the one difference between the two clients.
     */
    @Singleton
    @Provides
    @Named("hotNews")
    fun provideHotNewsHttpClient(configWebSocket: ConfigWebSocket): OkHttpClient {
        return with(OkHttpClient.Builder()) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            if(appConfig.isDebugMode)addInterceptor(HostSelectionInterceptor(configWebSocket, false))
            build()
        }
    }

    @Singleton
    @Provides
    @Named("comment")
    fun provideCommentHttpClient(configWebSocket: ConfigWebSocket): OkHttpClient {
        return with(OkHttpClient.Builder()) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            if(appConfig.isDebugMode)addInterceptor(HostSelectionInterceptor(configWebSocket, true))
            build()
        }
    }

    @Provides
    fun provideRxCallAdapterFactory(): CallAdapter.Factory {
        return RxCallAdapterFactory.create()
    }

    /**
     * The URL is read from ConfigWebSocket once, when this singleton is first built, so later
     * changes to hotNewsUrl do not reach an already built Scarlet.
     */
    @Singleton
    @Provides
    @Named("hotNews")
    fun provideHotNewsScarlet(
        @Named("hotNews") okHttpClient: OkHttpClient,
        backoffStrategy: JitteredBackoffStrategy,
        configWebSocket: ConfigWebSocket
    ): Scarlet {
        return with(Scarlet.Builder()) {
            webSocketFactory(okHttpClient.newWebSocketFactory(
                configWebSocket.hotNewsUrl
            ))
            // Gson adapts socket messages, and the RxJava2 factory lets service methods return
            // RxJava2 streams; the comment Scarlet uses the same pair.
            addMessageAdapterFactory(GsonMessageAdapter.Factory())
            addStreamAdapterFactory(StreamAdapterFactory())
            backoffStrategy(backoffStrategy)
            build()
        }
    }

    @Singleton
    @Provides
    @Named("comment")
    fun provideCommentScarlet(
        @Named("comment") okHttpClient: OkHttpClient,
        backoffStrategy: JitteredBackoffStrategy,
        configWebSocket: ConfigWebSocket
    ): Scarlet {
        // Same construction as the hot news Scarlet, but over the comment client and
        // newCommentUrl.
        return with(Scarlet.Builder()) {
            webSocketFactory(okHttpClient.newWebSocketFactory(
                configWebSocket.newCommentUrl
            ))
            addMessageAdapterFactory(GsonMessageAdapter.Factory())
            addStreamAdapterFactory(StreamAdapterFactory())
            backoffStrategy(backoffStrategy)
            build()
        }
    }

    @Singleton
    @Provides
    fun provideHotNewsSocketService(@Named("hotNews") scarlet: Scarlet): HotNewsSocketService {
        // Scarlet generates an implementation of the service interface, bound to the hot news
        // connection.
        return scarlet.create(HotNewsSocketService::class.java)
    }

    @Singleton
    @Provides
    fun provideCommentSocketService(@Named("comment") scarlet: Scarlet): CommentSocketService {
        return scarlet.create(CommentSocketService::class.java)
    }
}
