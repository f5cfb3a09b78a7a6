/*
 * Gives Robolectric tests a CoreApp whose three graphs are built lazily and chained. Each Dagger
 * builder takes appComponent and the graphs built before it, so the first read of
 * commentsComponent also builds the sign-in and common graphs. Every provider whose graph is not
 * built here returns one shared empty CommentsScreen. Services with nothing to return throw
 * UnsupportedOperationException when asked.
 */
package unnamed

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider

/**
 * The app until its own application comes in, for the tests of a screen or a graph (region 54): the
 * common, sign-in and comments graphs built on first use as NuevoApp builds them. A test's app
 * overrides what it needs; the other graphs are empty and the other services refuse.
 */
open class TestApp : CoreApp() {
    private val config = TestConfig()
    /**
     * The one empty CommentsScreen object that all five providers below return when their graph is
     * not built here.
     */
    private val screen = object : CommentsScreen {}
    val commonComponent by lazy {
        CommonComponent.FACTORY.create(DaggerCommonDiComponent.builder().coreComponent(appComponent).build())
    }
    /**
     * Open, so a subclass can replace the sign-in graph. commentsComponent reads it through this
     * property, so an override also reaches the comments graph.
     */
    open val authComponent: AuthComponent by lazy {
        AuthComponent.createComponent(DaggerAuthDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .build(), NoPush())
    }
    val commentsComponent by lazy {
        CommentsComponent.create(DaggerCommentsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .build())
    }

    override fun provideCommonComponent(): CommentsScreen = commonComponent
    override fun provideAuthComponent(): CommentsScreen = authComponent
    override fun provideCommentsComponent(): CommentsScreen = commentsComponent
    override fun provideComponentHolder(): CommentsScreen = screen
    override fun provideNewsComponent(): CommentsScreen = screen
    override fun provideDetailComponent(): CommentsScreen = screen
    override fun provideAccountComponent(): CommentsScreen = screen
    override fun provideMainComponent(): CommentsScreen = screen
    override fun provideConfigContainer(): ConfigContainer = config
    /**
     * An AdProvider over this app with nothing preloaded. WeatherTabTest.WeatherApp replaces it
     * with one that has already preloaded an ad.
     */
    override fun provideWeatherAdsStorage() = AdProvider(this)
    override fun provideAdsConfig(): AdsConfig = object : AdsConfig {
        override fun adBlock() = throw UnsupportedOperationException()
        override fun weatherConfig() = throw UnsupportedOperationException()
    }
    override fun provideDbHandler(): SessionControl = throw UnsupportedOperationException()
    override fun providePushManager(): PushManager = throw UnsupportedOperationException()
    override fun appKey() = ""
    override fun versionName() = "1.0"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "News"
    override fun versionCode() = 1
    override fun getBaseUrl() = ""
}
