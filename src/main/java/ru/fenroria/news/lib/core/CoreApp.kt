package ru.fenroria.news.lib.core

import android.app.Application
import android.provider.Settings
import ru.fenroria.news.lib.core.ads.AdProvider
import unnamed.AdsConfig
import unnamed.AppComponent
import unnamed.AppModule
import unnamed.CommentsScreen
import unnamed.ConfigContainer
import unnamed.DaggerAppComponent
import unnamed.NetworkClientFactory
import unnamed.PresenterModule
import unnamed.PushManager
import unnamed.SessionControl

/**
 * Base class extended by the Application class of each app
 */
abstract class CoreApp : Application() {

    abstract val nativeAdCache: AdProvider

    abstract val analyticsTracker: AdsConfig

    abstract val authRouter: CommentsScreen

    abstract val newsRouter: CommentsScreen

    abstract val feedRouter: CommentsScreen

    abstract val mainRouter: CommentsScreen

    abstract val readerRouter: CommentsScreen

    abstract val searchRouter: CommentsScreen

    abstract val settingsRouter: CommentsScreen

    abstract val profileRouter: CommentsScreen

    abstract val preferences: SessionControl
    abstract val appConfig: ConfigContainer
    abstract val networkClient: PushManager
    abstract val userAgent: String
    abstract val adBlockIds: String
    abstract val appId: String
    abstract val appName: String
    abstract val versionCode: Int
    var adsEnabled = true

    /**
     * The site's address, which relative links in web screens are joined to.
     */
    abstract fun getBaseUrl(): String

    /**
     * False when the system's animator duration scale is off; screens then change without animation.
     */
    fun isAnimationEnabled(): Boolean =
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    /**
     * Built on first read of appComponent, not while this base class is constructed, because
     * appConfig is overridden in the subclass and is not initialized yet during construction.
     * Kotlin's default lazy mode builds the component only once, even across threads.
     */
    private val appComponentLazy = lazy {
        DaggerAppComponent.builder()
            .setAppModule(AppModule(this, appConfig))
            .setPresenterModule(PresenterModule())
            .setActivityModule(NetworkClientFactory(appConfig, applicationContext))
            .build()
    }
    val appComponent: AppComponent by appComponentLazy
}
