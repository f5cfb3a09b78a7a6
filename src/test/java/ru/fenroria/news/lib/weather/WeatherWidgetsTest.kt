/*
 * Drives the weather widgets through Robolectric's AppWidgetManager shadow. Each test first binds
 * a widget id to a provider class. It then either builds ConfigureActivity4x2 for that id or calls
 * the provider's onUpdate and onDeleted directly. The checks cover the activity's views, the
 * WidgetConfig kept by the component's widgetManager, the views the shadow inflates for the id,
 * and WorkManager's unique work. WorkManager is initialised before every test, and the stored
 * current weather and forecast rows are deleted after every test, so one test's weather cannot
 * feed the next. One test stops the server rule to reach the loading-error path.
 */
package ru.fenroria.news.lib.weather

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.presentation.ui.activity.ConfigureActivity4x2
import ru.fenroria.news.lib.weather.presentation.widget.DeleteWidgetWorker
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider2x1
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider4x2
import unnamed.InjectionComponent
import unnamed.LocalNewsServer
import unnamed.RealmWrapperImpl
import unnamed.WeatherTabTest
import unnamed.WidgetConfig
import unnamed.WidgetType
import unnamed.waitFor

/**
 * The weather widgets as the launcher (Robolectric's AppWidgetManager) drives them: the configure
 * screen of a new widget, and the provider's update, tap and delete, through the weather graph
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WeatherTabTest.WeatherApp::class)
class WeatherWidgetsTest {
    @get:Rule
    val server = LocalNewsServer()

    /**
     * These are getters, so every access re-reads the current test's application instead of
     * holding one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WeatherTabTest.WeatherApp
    private val manager get() = AppWidgetManager.getInstance(app)
    private val storage get() = (app.provideMainComponent() as InjectionComponent).widgetManager

    @Before
    fun startWorkManager() {
        // initialize throws IllegalStateException once WorkManager is set up in the process.
        // Swallowing it lets every later test keep using the first instance.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyStarted: IllegalStateException) {
        }
    }

    @After
    fun forgetTheWeather() {
        // use closes the Realm when done. The deletes need the open transaction, and both weather
        // tables are emptied before the commit.
        RealmWrapperImpl().getRealm().use { realm ->
            realm.beginTransaction()
            realm.where(CurrentWeatherStoredObject::class.java).findAll().deleteAllFromRealm()
            realm.where(ForecastStoredObject::class.java).findAll().deleteAllFromRealm()
            realm.commitTransaction()
        }
    }

    @Test
    fun aNewWidgetsConfigureScreenPreviewsTheCityKeepsItsSettingsAndFillsTheWidget() {
        val id = 42
        // Binding gives the id a provider. The configure activity reads the id from its intent
        // extra, and getViewFor later looks up the same id.
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, WeatherWidgetProvider4x2::class.java))
        val screen = Robolectric.buildActivity(ConfigureActivity4x2::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val preview = screen.get().findViewById<View>(R.id.widgetPreview)!!
        waitFor { preview.findViewById<TextView>(R.id.title)?.text?.toString() == "Новосибирск" }
        assertEquals("Новосибирск", screen.get().findViewById<TextView>(R.id.city)!!.text.toString())

        // Creating must finish the activity with RESULT_OK. It must also store the city alias,
        // draw the city into the widget's views and leave uncancelled unique work named by the
        // id's decimal string, here "42".
        screen.get().findViewById<View>(R.id.createButton)!!.performClick()
        waitFor { screen.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        assertEquals("novosibirsk", storage.getConfig(id)!!.cityAlias)
        assertEquals("Новосибирск", shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.title)!!.text.toString())
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(id.toString()).get()
        assertTrue(work.any { it.state != WorkInfo.State.CANCELLED })
    }

    @Test
    fun aConfigureScreenWhoseWeatherFailsToLoadSaysSo() {
        // The server is stopped before the activity is built, so its weather request cannot
        // succeed.
        server.stop()
        val id = 44
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, WeatherWidgetProvider4x2::class.java))
        val screen = Robolectric.buildActivity(ConfigureActivity4x2::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val error = screen.get().findViewById<TextView>(R.id.errorText)!!
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.weather_loading_error), error.text.toString())
    }

    @Test
    fun theProvidersUpdateShowsTheCityATapOpensTheAppOnItAndDeletingForgetsTheWidget() {
        val launcher = ComponentName(app, Activity::class.java)
        // Gives the package an activity matching MAIN and LAUNCHER; the tap below must start an
        // activity whose widget_city extra holds the stored alias.
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val id = 43
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, WeatherWidgetProvider2x1::class.java))
        // The config is stored before onUpdate runs, so the provider has a city to draw.
        storage.updateConfig(id, WidgetConfig.Builder(WidgetType.Widget2x1, "Новосибирск", "novosibirsk").build())

        WeatherWidgetProvider2x1().onUpdate(app, manager, intArrayOf(id))
        waitFor { shadowOf(manager).getViewFor(id)?.findViewById<TextView>(R.id.title)?.text?.toString() == "Новосибирск" }

        // Clicking the shadow's inflated view fires its click intent. nextStartedActivity returns
        // the intent that click recorded, or null if none was started.
        shadowOf(manager).getViewFor(id).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertNotNull(opened)
        assertEquals("novosibirsk", opened.getStringExtra("widget_city"))

        // The provider hands the ids to the delete worker through WorkManager, whose one instance
        // outlives this test's application: the worker runs here directly.
        WeatherWidgetProvider2x1().onDeleted(app, intArrayOf(id))
        // The parameters are built by hand. The ids go in under widget_id_key, synchronous
        // executors keep doWork on this thread, and any progress or foreground call throws and
        // fails the test.
        val delete = DeleteWidgetWorker(app, WorkerParameters(
            UUID.randomUUID(), workDataOf("widget_id_key" to intArrayOf(id)), emptyList(), WorkerParameters.RuntimeExtras(), 0,
            SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        ))
        assertEquals(ListenableWorker.Result.success(), delete.doWork())
        // After the worker succeeds, the storage must no longer report the widget as enabled.
        assertFalse(storage.isEnabled(id))
    }
}
