/*
 * Builds the app's news graph in a test application and runs the migration worker for the old
 * app's data against the local server. A helper writes the old app's favourites table, and the
 * worker is built by hand with synchronous executors. The checks read the storage the worker
 * holds. A second test runs the news component's cache cleaner after a migration and expects the
 * favourites to be gone.
 */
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.R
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

    /**
     * The worker is built directly rather than through WorkManager. Its input is region_id 54, and
     * synchronous executors run its work on the calling thread. Its progress and foreground
     * updaters throw, so any use of them fails the test.
     */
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

        // blockingGet waits until the migration's server loads have ended and returns the worker's
        // result.
        assertEquals(ListenableWorker.Result.success(), worker.createWork().blockingGet())

        // Reading the worker's own storage shows what the migration wrote. Of the two old rows
        // only 101 was a favourite, and its title must come from the server, since the old table
        // has no title column.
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

        // The cleaner's flush also removes the migrated favourite, leaving the favourites page
        // empty.
        assertEquals(emptyList<Long>(), worker.newsStorage.getFavoriteNews(1, 20).map { it.id })
    }

    /** The application until the app's own comes in: region 54, building the news graph as it will. */
    class NewsTestApp : TestApp(), NavigatorFactory.Provider {
        /**
         * Lazy, so the news graph is built over the core, common, auth and comments graphs on the
         * first provideNewsComponent call and reused after that.
         */
        private val newsComponent by lazy {
            val component = DaggerNewsDiComponent.builder()
                .coreComponent(appComponent)
                .commonComponent(commonComponent)
                .authComponent(authComponent)
                .commentsComponent(commentsComponent)
                .build()
            NewsComponent2.create(component, this)
        }
        override fun provideNewsComponent(): CommentsScreen = newsComponent
        override fun provideAdsConfig() = object : AdsConfig {
            override fun adBlock() = AdBlock(emptyList(), "", "", NativeAdParameters(false, 0f, 0f, 0, 0), null, null, "native", "news")
            override fun weatherConfig() = throw UnsupportedOperationException()
        }
        override fun newsNavigator(): NavigationController = NavigationControllerImpl()

        /** The remote config's defaults as NuevoApp sets them: the lists read their ad interval there. */
        override fun onCreate() {
            super.onCreate()
            // Kotlin's map plus lets the right-hand map win, so a key in both files takes the
            // permissions file's default.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_defaults) +
                DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_permissions_defaults))
        }

        /** An activity that shows the news tab's router's screens, opened at [screen]. */
        fun open(screen: Screen): AppCompatActivity {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // The theme goes on before setup, so the activity is created under a Material
            // Components theme.
            controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            val activity = controller.setup().get()
            val news = appComponent.getContainerRegistry().news()
            // The navigator is set on the news tab's holder before navigating, so the screen goes
            // into the activity's content view.
            news.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
            news.router.navigateTo(screen)
            return activity
        }
    }
}
