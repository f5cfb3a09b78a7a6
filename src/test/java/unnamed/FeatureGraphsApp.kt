package unnamed

import retrofit2.Retrofit
import ru.fenroria.news.lib.core.CoreApp

/**
 * The app until its own application comes in: it builds the feature graphs (support, comments) over
 * the core, common and sign-in graphs as the app builds them.
 */
class FeatureGraphsApp : CoreApp() {
    private val config = TestConfig()
    private val common by lazy {
        CommonComponent.FACTORY.create(DaggerCommonDiComponent.builder().coreComponent(appComponent).build())
    }
    private val auth by lazy {
        AuthComponent.createComponent(object : AuthDependencies {
            private val authApi = Retrofit.Builder().addCallAdapterFactory(appComponent.getCallAdapterFactory())
                .baseUrl("https://news.example").addConverterFactory(appComponent.getConverterFactory())
                .client(appComponent.getScopedContext()).build().create(AuthApiService::class.java)
            private val repository = AuthRepository2(appComponent.getRepository(), SessionPreferences(appComponent.getPreferences()),
                AuthRepository(authApi, common.resultResolver()), common.preferencesFacade())
            override fun authRepository() = repository
            override fun bottomNavigationController() = appComponent.getBottomNavigationController()
            override fun jobScheduler() = appComponent.getFirstPresenter()
            override fun uiScheduler() = appComponent.getMainScheduler()
            override fun callAdapterFactory() = appComponent.getCallAdapterFactory()
            override fun converterFactory() = appComponent.getConverterFactory()
            override fun okHttpClient() = appComponent.getScopedContext()
            override fun resultResolver() = common.resultResolver()
            override fun realmWrapper() = common.realmWrapper()
            override fun sharedPreferences() = appComponent.getPreferences()
            override fun networkManager() = appComponent.getRepository()
            override fun preferencesFacade() = common.preferencesFacade()
        }, NoPush())
    }
    private val account by lazy {
        AccountComponent.FACTORY.create(DaggerAccountDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(common)
            .authComponent(auth)
            .build())
    }
    private val comments by lazy {
        CommentsComponent.create(DaggerCommentsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(common)
            .authComponent(auth)
            .build())
    }
    override fun provideAccountComponent(): CommentsScreen = account
    override fun provideCommentsComponent(): CommentsScreen = comments
    override fun provideAuthComponent(): CommentsScreen = auth
    override fun provideCommonComponent(): CommentsScreen = common
    override fun provideConfigContainer() = config
    override fun provideWeatherAdsStorage() = TODO()
    override fun provideAdsConfig() = TODO()
    override fun provideComponentHolder() = TODO()
    override fun provideNewsComponent() = TODO()
    override fun provideDetailComponent() = TODO()
    override fun provideMainComponent() = TODO()
    override fun provideDbHandler() = TODO()
    override fun providePushManager() = TODO()
    override fun appKey() = "test"
    override fun versionName() = "1"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "news"
    override fun versionCode() = 1
    override fun getBaseUrl() = "http://127.0.0.1/"
}
