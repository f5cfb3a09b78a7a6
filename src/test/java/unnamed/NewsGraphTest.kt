package unnamed

import android.content.ContentValues
import androidx.appcompat.app.AppCompatActivity
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.news.data.migration.NgsMigrationWorker
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.androidx.AppNavigator
import java.util.UUID

/**
 * The news graph as the app builds it (NewsDiComponent over the core, common and auth graphs, then
 * NewsComponent2.create), with the old NGS app's favourites moved in against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewsGraphTest.NewsTestApp::class)
class NewsGraphTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app = RuntimeEnvironment.getApplication() as NewsTestApp

    /** The old app's database: article 101 a favourite, 102 not. */
    private fun oldNgsDatabase() = NewsDatabaseHelper(app).writableDatabase.use { db ->
        db.execSQL("CREATE TABLE cached_news_details_table (_id INTEGER PRIMARY KEY, is_favorite INTEGER)")
        for ((id, favorite) in listOf(101L to 1, 102L to 0)) {
            db.insert("cached_news_details_table", null, ContentValues().apply { put("_id", id); put("is_favorite", favorite) })
        }
    }

    private fun ngsWorker() = NgsMigrationWorker(app, WorkerParameters(
        UUID.randomUUID(), workDataOf("region_id" to 54), emptyList(), WorkerParameters.RuntimeExtras(), 0,
        SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
        ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
    ))

    /** Other tests share the process's realm: the moved favourite goes back to a plain article. */
    @After
    fun leaveTheFavouritesAsTheyWere() {
        NewsRealmRepository(RealmWrapperImpl()).setNewsFavorite(101, false)
    }

    @Test
    fun theNgsMigrationLoadsTheOldFavouritesFromTheServerIntoTheStorage() {
        oldNgsDatabase()
        val worker = ngsWorker()

        assertEquals(ListenableWorker.Result.success(), worker.createWork().blockingGet())

        val favourites = worker.newsStorage.getFavoriteNews(1, 20)
        assertEquals(listOf(101L), favourites.map { it.id })
        assertEquals("New bridge opens over the river", favourites[0].title)
    }

    @Test
    fun theCacheCleanerDropsWhatTheNewsModuleKeeps() {
        oldNgsDatabase()
        val worker = ngsWorker()
        worker.createWork().blockingGet()

        (app.provideNewsComponent() as NewsComponent2).getCacheCleaner().flush()

        assertEquals(emptyList<Long>(), worker.newsStorage.getFavoriteNews(1, 20).map { it.id })
    }

    /** The application until the app's own comes in: region 54, building the news graph as it will. */
    class NewsTestApp : CoreApp(), NavigatorFactory.Provider {
        private val config = TestConfig()
        private val screen = object : CommentsScreen {}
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
            val component = DaggerNewsDiComponent.builder()
                .coreComponent(appComponent)
                .commonComponent(commonComponent)
                .authComponent(authComponent)
                .commentsComponent(CommentsComponent.create(DaggerCommentsDiComponent.builder()
                    .coreComponent(appComponent).commonComponent(commonComponent).authComponent(authComponent).build()))
                .build()
            NewsComponent2.create(component, this)
        }
        override fun provideNewsComponent(): CommentsScreen = newsComponent
        override fun provideConfigContainer() = config
        override fun provideWeatherAdsStorage() = AdProvider(this)
        override fun provideAdsConfig() = object : AdsConfig {
            override fun adBlock() = AdBlock(emptyList(), "", "", NativeAdParameters(false, 0f, 0f, 0, 0), null, null, "native", "news")
            override fun weatherConfig() = throw UnsupportedOperationException()
        }
        override fun newsNavigator(): NavigationController = NavigationControllerImpl()

        /** An activity that shows the news tab's router's screens, opened at [screen]. */
        fun open(screen: Screen): AppCompatActivity {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            val activity = controller.setup().get()
            val news = appComponent.getContainerRegistry().news()
            news.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
            news.router.navigateTo(screen)
            return activity
        }
        override fun provideAuthComponent() = screen
        override fun provideCommentsComponent() = screen
        override fun provideCommonComponent() = screen
        override fun provideComponentHolder() = screen
        override fun provideDetailComponent() = screen
        override fun provideAccountComponent() = screen
        override fun provideMainComponent() = screen
        override fun provideDbHandler(): SessionControl = throw UnsupportedOperationException()
        override fun providePushManager(): PushManager = throw UnsupportedOperationException()
        override fun appKey() = ""
        override fun versionName() = "1.0"
        override fun applicationId() = "ru.fenroria.news"
        override fun appName() = "News"
        override fun versionCode() = 1
        override fun getBaseUrl() = ""
    }
}
