/*
 * Every test binds a widget id to a provider and reads the RemoteViews held by the
 * AppWidgetManager shadow. Each test then drives one of four things: the 4x2 configure screen, the
 * update worker, the 4x3 list factory, or the profile's widget settings. The app's loads deliver
 * their results on the main looper, so every wait goes through awaitMain. awaitMain idles that
 * looper until a condition holds. The widget interactor is taken from the app's main component on
 * each access.
 */
package ru.fenroria.news.lib.weather

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.work.Configuration
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.weather.presentation.appwidget.NewsUpdateWidgetWorker
import ru.fenroria.news.lib.weather.presentation.appwidget.activity.NewsConfigureActivity4x2
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider4x1
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider4x2
import ru.fenroria.news.lib.weather.presentation.appwidget.view.NewsListWidgetService4x3
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.InjectionComponent
import unnamed.LocalNewsServer

/**
 * The news widgets in the app (NuevoApp, its graphs and its WorkManager started from the manifest)
 * as Robolectric's AppWidgetManager, the launcher, drives them, against the server stand-in's news:
 * a new widget's configure screen, its scheduled update, the list widget's rows, and the profile's
 * news widget settings.
 */
@RunWith(RobolectricTestRunner::class)
class NewsWidgetsTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)

        /**
         * The title of the top news item, which each widget is expected to show.
         */
        private const val FIRST = "New bridge opens over the river"
    }

    /**
     * These are getters rather than stored values because Robolectric creates a new application
     * for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)
    private val interactor get() = ((app as CoreApp).provideMainComponent() as InjectionComponent).newsListInteractor

    @Test
    fun aNew4x2WidgetsConfigureScreenShowsTheNewsFillsTheWidgetAndQueuesItsUpdate() {
        // The unique update work is named after the widget id. Each test uses its own id.
        val id = 52
        // WorkManager is one a process: in a run of many tests it is still the first app's, so
        // this app gets its own, as a fresh process would.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build(),
            WorkManagerTaskExecutor(SynchronousExecutor()), true))
        // Binding ties the id to the 4x2 provider, so getViewFor(id) later returns the views that
        // the provider pushed.
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, NewsWidgetProvider4x2::class.java))
        // The configure screen receives the widget id the way a launcher passes it, as
        // EXTRA_APPWIDGET_ID.
        val screen = Robolectric.buildActivity(NewsConfigureActivity4x2::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val preview = screen.get().findViewById<View>(R.id.widgetPreview)!!
        // The preview fills asynchronously, so the test waits until its title is the first news
        // item.
        awaitMain { preview.findViewById<TextView>(R.id.appwidgetTitle)?.text?.toString() == FIRST }

        screen.get().findViewById<View>(R.id.createButton)!!.performClick()
        awaitMain { screen.get().isFinishing }
        // Creating the widget finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        val widget = shadowOf(manager).getViewFor(id)
        assertEquals(FIRST, widget.findViewById<TextView>(R.id.appwidgetTitle)!!.text.toString())
        // For this item, the views counter shows 100 and the comments counter is hidden.
        assertEquals("100", widget.findViewById<TextView>(R.id.appwidgetViews)!!.text.toString())
        assertEquals(View.GONE, widget.findViewById<View>(R.id.appwidgetComments)!!.visibility)

        widget.findViewById<View>(R.id.appwidgetFrame)!!.performClick()
        // The tap starts an activity that carries the item's id, 101, under "extra widget news
        // id". A missing extra would read as 0.
        assertEquals(101L, shadowOf(app).nextStartedActivity.getLongExtra("extra widget news id", 0L))
        // The work is looked up under the unique name equal to the widget id, 52 here.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(id.toString()).get()
        assertTrue(work.any { it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun theScheduledUpdateFillsA4x1Widget() {
        val id = 53
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, NewsWidgetProvider4x1::class.java))
        // The worker is built directly. Its input data holds the widget id and the type's string
        // form. The progress and foreground updaters throw, so any use of them fails the test.
        val worker = NewsUpdateWidgetWorker(app, WorkerParameters(
            UUID.randomUUID(), workDataOf(NewsUpdateWidgetWorker.KEY_WIDGET_ID to id,
                NewsUpdateWidgetWorker.KEY_WIDGET_TYPE to NewsWidgetType.Widget4x1.toString()),
            emptyList(), WorkerParameters.RuntimeExtras(), 0,
            SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        ))
        // A worker runs off the main thread, whose looper delivers the loaded news.
        var result: ListenableWorker.Result? = null
        // doWork runs on its own thread while this thread keeps idling the main looper, on which
        // the worker's load delivers the news.
        Thread { result = worker.doWork() }.start()
        awaitMain { result != null }
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(FIRST, shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.appwidgetTitle)!!.text.toString())
    }

    @Test
    fun theListWidgetsServiceGivesTheNewsRows() {
        var loaded: List<NewsDetailsWidget>? = null
        // Loads the list widget's data for id 54. Any error is rethrown, which fails the test.
        interactor.getWidgetData(54, NewsWidgetType.Widget4x3).subscribe({ loaded = it.data }, { throw it })
        awaitMain { loaded != null }
        // The loaded items go into the intent as a serializable ArrayList under
        // "list_news_widget", inside the "bundle_item" bundle.
        val intent = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 54)
            .putExtra("bundle_item", Bundle().apply { putSerializable("list_news_widget", ArrayList(loaded!!)) })
        val rows = NewsListWidgetService4x3.ListRemoteViewsFactory(app, intent, NewsWidgetType.Widget4x3.toString())
        // Follows the RemoteViewsFactory lifecycle: onCreate comes first, then onDataSetChanged,
        // before any row is read.
        rows.onCreate()
        rows.onDataSetChanged()

        assertEquals(3, rows.count)
        // RemoteViews.apply inflates the row into a real view so its texts can be read.
        val row = rows.getViewAt(1).apply(app, null)
        assertEquals("Home team wins the cup final", row.findViewById<TextView>(R.id.appwidgetTitle)!!.text.toString())
        assertEquals("200", row.findViewById<TextView>(R.id.appwidgetViews)!!.text.toString())
    }

    @Test
    fun theProfilesNewsWidgetSettingOpensTheWidgetsSettings() {
        // A widget removed before any was configured leaves the later configs stored.
        interactor.removeWidget(59)
        // The stored update period of 1800 appears below as the label "every 30 minutes" (1800 /
        // 60 = 30).
        interactor.saveWidgetConfig(60, NewsWidgetConfig(60, NewsWidgetType.Widget4x1, 1800)).blockingGet()
        // The app is started through its MAIN/LAUNCHER intent, as the launcher would start it.
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Idling lets the activity's first fragment transactions run before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<BottomNavigationView>(ru.fenroria.news.R.id.bottom_navigation)!!.selectedItemId =
            ru.fenroria.news.R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the first visible preference screen, which belongs to the profile tab.
        val profile = shown(activity).filterIsInstance<PreferenceFragmentCompat>().first()
        profile.findPreference<Preference>(app.getString(R.string.news_widget_preference_key))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The settings fragment is matched by its simple class name.
        assertTrue(shown(activity).any { it.javaClass.simpleName == "NewsWidgetSettingsFragment" })
        // Its page is the widget's configure screen in update mode: its preview and its settings.
        awaitMain { activity.findViewById<TextView>(R.id.appwidgetTitle)?.text?.toString() == FIRST }
        assertEquals("Каждые 30 минут", activity.findViewById<TextView>(R.id.update)!!.text.toString())
        // In update mode, the page hides the create button that a new widget's screen shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.createButton)!!.visibility)
    }

    private fun shown(activity: FragmentActivity): List<Fragment> {
        // Walks the fragment tree depth first. Each fragment's children are listed before the
        // fragment itself.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { all(it.childFragmentManager.fragments) + it }
        return all(activity.supportFragmentManager.fragments).filter { it.isVisible }
    }

    /** The loads run on the io threads and answer on the main looper: idles it until [done], a minute at most (the first load of a run fetches the config too). */
    private fun awaitMain(done: () -> Boolean) {
        // The loop gives up after 60 seconds.
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            // The looper is idled before each check, so messages already posted are handled first.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The deadline is checked only after a failed condition, so a condition met at the
            // last moment still passes.
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }
}
