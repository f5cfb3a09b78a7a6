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

    abstract fun provideWeatherAdsStorage(): AdProvider

    abstract fun provideAdsConfig(): AdsConfig

    abstract fun provideAuthComponent(): CommentsScreen

    abstract fun provideCommentsComponent(): CommentsScreen

    abstract fun provideCommonComponent(): CommentsScreen

    abstract fun provideComponentHolder(): CommentsScreen

    abstract fun provideNewsComponent(): CommentsScreen

    abstract fun provideDetailComponent(): CommentsScreen

    abstract fun provideAccountComponent(): CommentsScreen

    abstract fun provideMainComponent(): CommentsScreen

    abstract fun provideDbHandler(): SessionControl
    abstract fun provideConfigContainer(): ConfigContainer
    abstract fun providePushManager(): PushManager
    abstract fun appKey(): String
    abstract fun versionName(): String
    abstract fun applicationId(): String
    abstract fun appName(): String
    abstract fun versionCode(): Int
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
     * provideConfigContainer is overridden in the subclass and is not initialized yet during construction.
     * Kotlin's default lazy mode builds the component only once, even across threads.
     */
    private val appComponentLazy = lazy {
        DaggerAppComponent.builder()
            .setAppModule(AppModule(this, provideConfigContainer()))
            .setPresenterModule(PresenterModule())
            .setActivityModule(NetworkClientFactory(provideConfigContainer(), applicationContext))
            .build()
    }
    val appComponent: AppComponent by appComponentLazy
}
