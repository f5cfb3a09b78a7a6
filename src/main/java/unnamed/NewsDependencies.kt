/*
 * Lists what the news graph must be given from outside; NewsDiComponent fills it from the core,
 * common, auth and comments graphs. The client and the two Retrofit factories go to
 * NetworkModule.provideNewsApiService. The preferences and their facade go to MigrationStorage and
 * the menu repository. The two named schedulers separate where work runs from where results
 * arrive.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

/**
 * What the news graph (NewsComponent, built by NewsComponent2.create) takes from outside: the
 * client and the factories its API service is built with, the config's request resolver, the
 * identity that requests carry, the preferences, the hot news socket and the tab routers.
 */
interface NewsDependencies {
    /** The HTTP client that the news API service sends with. */
    fun userAgent(): OkHttpClient

    /**
     * The call adapter factory that the news API's Retrofit is built with.
     */
    fun config(): CallAdapter.Factory

    /**
     * The converter factory that the news API's Retrofit is built with.
     */
    fun link(): Converter.Factory

    /** Builds each request from the server's config. */
    fun adsViewRepository(): ResultResolver

    /** The session and access data that requests carry. */
    fun realm(): TokenAccessFacade

    /**
     * The store behind MigrationStorage's per-region flags.
     */
    fun sharedPreferences(): SharedPreferences

    /**
     * Gives the region id that MigrationStorage keys by; the menu repository also takes it.
     */
    fun preferencesFacade(): PreferencesFacade

    /**
     * Passed to MenuRepositoryImpl for the hot news.
     */
    fun hotNewsSocketService(): HotNewsSocketService

    /** The tabs' routers; the news screens take the news tab's. */
    fun routerHolder(): ContainerRegistry

    /** Where the news screens' requests run. */
    @Named("io")
    fun threadExecutor(): Scheduler

    /** Where their results are delivered. */
    @Named("main")
    fun postExecutionThread(): Scheduler

    fun context(): Context

    /** The app's events: refreshes and opened news. */
    fun eventBus(): EventBus

    /** Loads what a link of the site points at, from the config's link patterns. */
    fun linkFacade(): LinkFacade

    /** The bottom bar's controller: the video player hides the bar while it plays. */
    fun cacheInteractor(): BottomNavigationController

    /**
     * Passed to MenuRepositoryImpl for its online check.
     */
    fun networkManager(): NetworkManager

    /** The app rate prompt, which an interstitial gives way to. */
    fun appRatePolicy(): AppRatePolicy

    /** The reader's sign-in and profile: an article's vote and comments need them. */
    fun authFacade(): AuthFacade

    fun profileFacade(): ProfileFacade

    /** An article's comments. */
    fun commentsView(): CommentsView

    /** The app rate and review prompts that an article shows. */
    fun appRateController(): AppRateController

    fun appReviewController(): AppReviewController

    /** Downloads an article's documents. */
    fun transferListener(): TransferListener
}
