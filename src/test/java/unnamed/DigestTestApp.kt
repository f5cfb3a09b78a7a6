package unnamed

import retrofit2.Retrofit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app until its own application comes in, for the news tab: the news graph over the core,
 * common and sign-in graphs as the app builds them, the app's ad settings, and a news navigator
 * that records where the screens go.
 */
class DigestTestApp : CoreApp(), NavigatorFactory.Provider {
    private val config = TestConfig()
    private val commonComponent by lazy {
        CommonComponent.FACTORY.create(DaggerCommonDiComponent.builder().coreComponent(appComponent).build())
    }
    private val authComponent by lazy {
        AuthComponent.createComponent(object : AuthDependencies {
            private val authApi = Retrofit.Builder().addCallAdapterFactory(appComponent.getCallAdapterFactory())
                .baseUrl("https://news.example").addConverterFactory(appComponent.getConverterFactory())
                .client(appComponent.getScopedContext()).build().create(AuthApiService::class.java)
            private val repository = AuthRepository2(appComponent.getRepository(), SessionPreferences(appComponent.getPreferences()),
                AuthRepository(authApi, commonComponent.resultResolver()), commonComponent.preferencesFacade())
            override fun authRepository() = repository
            override fun bottomNavigationController() = appComponent.getBottomNavigationController()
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
    private val newsComponent by lazy {
        NewsComponent2.create(DaggerNewsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .commentsComponent(CommentsComponent.create(DaggerCommentsDiComponent.builder()
                .coreComponent(appComponent).commonComponent(commonComponent).authComponent(authComponent).build()))
            .build(), this)
    }

    /** The articles that the news screens opened. */
    val openedNews = CopyOnWriteArrayList<NewsPagerParams>()

    override fun newsNavigator(): NavigationController = object : NavigationController {
        override fun exit(router: DefaultSetup) = Unit
        override fun navigate(router: DefaultSetup, target: NavigationController.Target) = Unit
        override fun openNews(router: DefaultSetup, params: NewsPagerParams) { openedNews.add(params) }
        override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) { openedNews.add(params) }
        override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) = Unit
        override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openSearch(router: DefaultSetup) = Unit
        override fun openSettings(router: DefaultSetup) = Unit
        override fun openAbout(router: DefaultSetup) = Unit
    }

    override fun provideNewsComponent(): CommentsScreen = newsComponent
    override fun provideCommonComponent(): CommentsScreen = commonComponent
    override fun provideAuthComponent(): CommentsScreen = authComponent
    override fun provideConfigContainer() = config
    override fun provideWeatherAdsStorage() = AdProvider(this)
    override fun provideAdsConfig(): AdsConfig = AppAdsConfig(this)
    override fun provideCommentsComponent() = TODO()
    override fun provideComponentHolder() = TODO()
    override fun provideDetailComponent() = TODO()
    override fun provideAccountComponent() = TODO()
    override fun provideMainComponent() = TODO()
    override fun provideDbHandler(): SessionControl = TODO()
    override fun providePushManager(): PushManager = TODO()
    override fun appKey() = ""
    override fun versionName() = "1.0"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "News"
    override fun versionCode() = 1
    override fun getBaseUrl() = ""
}
