package ru.fenroria.news.lib.profile.presentation

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.androidx.AppNavigator
import unnamed.NoPush
import unnamed.AdsConfig
import unnamed.AuthApiService
import unnamed.AuthComponent
import unnamed.AuthDependencies
import unnamed.AuthRepository
import unnamed.AuthRepository2
import unnamed.AuthRepository3
import unnamed.BottomNavigationController
import unnamed.CommentsScreen
import unnamed.CommentsComponent
import unnamed.CommonComponent
import unnamed.DaggerCommentsDiComponent
import unnamed.DaggerCommonDiComponent
import unnamed.DaggerDetailDiComponent
import unnamed.DaggerMainDiComponent
import unnamed.DetailComponent
import unnamed.InjectionComponent
import unnamed.NetworkConnectivityChecker
import unnamed.PositionState
import unnamed.PushManager
import unnamed.SessionControl
import unnamed.SessionPreferences
import unnamed.TestConfig

/**
 * The profile tab's host until the app's own application comes in: the core, common, sign-in and
 * profile graphs built as the app builds them, against the server stand-in.
 */
class ProfileTestApp : CoreApp() {
    private val config = TestConfig()
    val commonComponent by lazy {
        CommonComponent.FACTORY.create(DaggerCommonDiComponent.builder().coreComponent(appComponent).build())
    }
    val authRepository: AuthRepository2 by lazy {
        val api = Retrofit.Builder().baseUrl("http://news.example/")
            .addCallAdapterFactory(appComponent.getCallAdapterFactory())
            .addConverterFactory(appComponent.getConverterFactory())
            .build().create(AuthApiService::class.java)
        AuthRepository2(NetworkConnectivityChecker(this), SessionPreferences(appComponent.getPreferences()),
            AuthRepository(api, commonComponent.resultResolver()), commonComponent.preferencesFacade())
    }
    private val authComponent by lazy {
        AuthComponent.createComponent(object : AuthDependencies {
            override fun authRepository(): AuthRepository3 = authRepository
            override fun bottomNavigationController(): BottomNavigationController = PositionState()
            override fun jobScheduler() = appComponent.getFirstPresenter()
            override fun uiScheduler() = appComponent.getMainScheduler()
            override fun callAdapterFactory() = appComponent.getCallAdapterFactory()
            override fun converterFactory() = appComponent.getConverterFactory()
            override fun okHttpClient() = appComponent.getScopedContext()
            override fun resultResolver() = commonComponent.resultResolver()
            override fun realmWrapper() = commonComponent.realmWrapper()
            override fun sharedPreferences() = appComponent.getPreferences()
            override fun networkManager() = appComponent.getRepository()
            override fun preferencesFacade() = commonComponent.preferencesFacade()
        }, NoPush())
    }
    private val commentsComponent by lazy {
        CommentsComponent.create(DaggerCommentsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .build())
    }
    /** The weather graph, whose widgets the profile's widget settings show. */
    val mainComponent by lazy {
        InjectionComponent.create(DaggerMainDiComponent.builder()
            .coreComponent(appComponent).commonComponent(commonComponent).build(), this)
    }
    private val detailComponent by lazy {
        DetailComponent.FACTORY.create(DaggerDetailDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .mainComponent(mainComponent)
            .commentsComponent(commentsComponent)
            .build())
    }

    /** An activity that shows the profile tab's router's screens, opened at [screen]. */
    fun open(screen: Screen): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        controller.get().theme.applyStyle(ru.fenroria.news.lib.profile.R.style.ProfilePreferences, true)
        val activity = controller.setup().get()
        val profile = appComponent.getContainerRegistry().profile()
        profile.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
        profile.router.navigateTo(screen)
        return activity
    }

    override fun provideDetailComponent(): CommentsScreen = detailComponent
    override fun provideConfigContainer() = config
    override fun provideWeatherAdsStorage() = AdProvider(this)
    override fun provideAdsConfig(): AdsConfig = throw UnsupportedOperationException()
    override fun provideAuthComponent(): CommentsScreen = authComponent
    override fun provideCommentsComponent(): CommentsScreen = commentsComponent
    override fun provideCommonComponent(): CommentsScreen = commonComponent
    override fun provideComponentHolder(): CommentsScreen = throw UnsupportedOperationException()
    override fun provideNewsComponent(): CommentsScreen = throw UnsupportedOperationException()
    override fun provideAccountComponent(): CommentsScreen = throw UnsupportedOperationException()
    override fun provideMainComponent(): CommentsScreen = mainComponent
    override fun provideDbHandler(): SessionControl = throw UnsupportedOperationException()
    override fun providePushManager(): PushManager = push
    var push: PushManager = NoPush()
    override fun appKey() = ""
    override fun versionName() = "1.0"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "News"
    override fun versionCode() = 7
    override fun getBaseUrl() = "https://news.example"

    companion object {
        /** The running test's app. */
        val app get() = RuntimeEnvironment.getApplication() as ProfileTestApp
    }
}
