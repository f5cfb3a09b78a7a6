package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import ru.fenroria.news.lib.core.websocket.ConfigWebSocket
import ru.fenroria.news.lib.core.websocket.GsonMessageAdapter
import ru.fenroria.news.lib.core.websocket.HostSelectionInterceptor
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

/**
 * Builds the app's dependencies. Debug mode swaps in debug rate and review policies, a debug rate
 * logger and a host-selection interceptor on both socket HTTP clients.
 */
class AppModule(private val context: Context, private val appConfig: ConfigContainer) {

    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(appConfig.sharedPrefsName, Context.MODE_PRIVATE)

    fun provideAppRateConfig(appRateStorage: SessionHolder): AppRatePolicy {
        // The application context is cast to CoreApp, so a different Application class fails here
        // with ClassCastException.
        val appId = (context.applicationContext as CoreApp).appId
        return if (appConfig.isDebugMode) {
            AppRateController2(appRateStorage, appId)
        } else {
            AppRatePrompter(appRateStorage, appId)
        }
    }

    /**
     * Both branches build AppRatePresenter. In debug mode the injected logger is ignored and
     * AppRateDebugLogger is used instead.
     */
    fun provideAppRate(appRateLogger: AppRateLogger, appRateConfig: AppRatePolicy): AppRateController =
        if (appConfig.isDebugMode) {
            AppRatePresenter(appRateConfig, AppRateDebugLogger())
        } else {
            AppRatePresenter(appRateConfig, appRateLogger)
        }

    fun provideAppRateLogger(): AppRateLogger = AppRateLoggerImpl()

    fun provideAppRateStorage(sharedPreferences: SharedPreferences): SessionHolder {
        return RateStorage(sharedPreferences)
    }

    fun provideAppReviewConfig(appReviewStorage: StateHolder): ScreenController =
        if (appConfig.isDebugMode) {
            ReviewPromptCounter(appReviewStorage)
        } else {
            AppReviewPolicy(appReviewStorage)
        }

    fun provideAppReviewManager(appReviewConfig: ScreenController): AppReviewController {
        return AppReviewController2(appReviewConfig)
    }

    fun provideAppReviewStorage(sharedPreferences: SharedPreferences): StateHolder {
        return AppReviewPreferencesStorage(sharedPreferences)
    }


    fun provideAppStorage(sharedPreferences: SharedPreferences): AppThemeController {
        return AppThemeController(sharedPreferences)
    }

    fun provideBackoffStrategy(): JitteredBackoffStrategy {
        // The minimum and maximum delay are both 5000 ms.
        return JitteredBackoffStrategy(5000, 5000)
    }

    fun provideViewsStorage(sharedPreferences: SharedPreferences): ActivityHandler =
        ActivityHandler2(context, appConfig, sharedPreferences)

    fun provideClock(): BottomNavigationController = PositionState()

    fun getAppConfig(): ConfigContainer = appConfig

    /**
     * This uses the appConfig parameter, which shadows the constructor property of the same name.
     */
    fun provideConfigWebSocket(sharedPreferences: SharedPreferences, appConfig: ConfigContainer): ConfigWebSocket = ConfigWebSocket(sharedPreferences, appConfig)

    fun provideSettingsStorage(): TransferListener {
        return DownloadFileManager(context)
    }

    fun provideStringStorage(): EventBus {
        return ViewEventRelay()
    }

    fun provideJsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }

    fun provideCacheStorage(): CacheStorage {
        return CacheStorage(context)
    }

    fun provideEventBus(): ContainerRegistry {
        return ContainerRegistry()
    }

    fun provideNetworkStatus(): NetworkManager {
        return NetworkConnectivityChecker(context)
    }

    /**
     * All timeouts are 10 seconds. The hot-news and comment clients differ only in the boolean
     * passed to HostSelectionInterceptor, which is added only in debug mode.
     */
    fun provideHotNewsHttpClient(configWebSocket: ConfigWebSocket): OkHttpClient {
        return with(OkHttpClient.Builder()) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            if(appConfig.isDebugMode)addInterceptor(HostSelectionInterceptor(configWebSocket, false))
            build()
        }
    }

    fun provideCommentHttpClient(configWebSocket: ConfigWebSocket): OkHttpClient {
        return with(OkHttpClient.Builder()) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            if(appConfig.isDebugMode)addInterceptor(HostSelectionInterceptor(configWebSocket, true))
            build()
        }
    }

    fun provideRxCallAdapterFactory(): RxCallAdapterFactory {
        return RxCallAdapterFactory.create()
    }

    fun provideHotNewsScarlet(
        okHttpClient: OkHttpClient,
        backoffStrategy: JitteredBackoffStrategy,
        configWebSocket: ConfigWebSocket
    ): Scarlet {
        // The socket URL is read from ConfigWebSocket once, when this method runs. A later change
        // to the stored URL needs a new Scarlet.
        return with(Scarlet.Builder()) {
            webSocketFactory(OkHttpWebSocketFactory.create(
                okHttpClient,
                configWebSocket.getHotNewsUrl()
            ))
            addMessageAdapterFactory(GsonMessageAdapter.Factory())
            addStreamAdapterFactory(StreamAdapterFactory())
            backoffStrategy(backoffStrategy)
            build()
        }
    }

    fun provideCommentScarlet(
        okHttpClient: OkHttpClient,
        backoffStrategy: JitteredBackoffStrategy,
        configWebSocket: ConfigWebSocket
    ): Scarlet {
        // Same setup as the hot-news socket, except for the URL; it shares the backoff strategy
        // type and the Gson message adapter.
        return with(Scarlet.Builder()) {
            webSocketFactory(OkHttpWebSocketFactory.create(
                okHttpClient,
                configWebSocket.getNewCommentUrl()
            ))
            addMessageAdapterFactory(GsonMessageAdapter.Factory())
            addStreamAdapterFactory(StreamAdapterFactory())
            backoffStrategy(backoffStrategy)
            build()
        }
    }

    fun provideHotNewsSocketService(scarlet: Scarlet): HotNewsSocketService {
        return scarlet.create(HotNewsSocketService::class.java)
    }

    /**
     * The Scarlet passed here must be the one built by provideCommentScarlet, because the service
     * is bound to that Scarlet's URL.
     */
    fun provideCommentSocketService(scarlet: Scarlet): CommentSocketService {
        return scarlet.create(CommentSocketService::class.java)
    }
}
