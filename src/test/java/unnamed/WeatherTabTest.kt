/*
 * Runs the weather screens inside WeatherApp, a TestApp that adds the main graph and an ad that is
 * both preloaded and described. The weather tab and the city settings screen therefore find their
 * dependencies through the app's graphs. The screens are driven through the router, menu items and
 * clicks. waitFor gets a check that idles the looper, lays out a list and tests what it shows.
 * Stored weather is deleted from Realm after each test, and the city choices are read back from
 * the common graph's settings store.
 */
package unnamed

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.presentation.ui.activity.WeatherSettingsActivity
import ru.fenroria.news.lib.weather.presentation.ui.adapter.DragAndDropAdapter
import ru.fenroria.news.lib.weather.presentation.ui.fragment.CityListFragment
import ru.fenroria.news.lib.weather.presentation.ui.fragment.WeatherPagerFragment
import ru.terrakok.cicerone.androidx.AppNavigator

/**
 * The weather tab and its city list, shown through the weather graph and the tab's router as the
 * app builds them, against the server stand-in's cities and forecasts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WeatherTabTest.WeatherApp::class)
class WeatherTabTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app get() = RuntimeEnvironment.getApplication() as WeatherApp

    /** The weather that the screens stored, which the process's Realm would otherwise hand to the next test. */
    @After
    fun forgetTheWeather() {
        // Both stored tables are cleared in one transaction, and use closes the Realm instance
        // when the block ends.
        RealmWrapperImpl().getRealm().use { realm ->
            realm.beginTransaction()
            realm.where(CurrentWeatherStoredObject::class.java).findAll().deleteAllFromRealm()
            realm.where(ForecastStoredObject::class.java).findAll().deleteAllFromRealm()
            realm.commitTransaction()
        }
    }

    @Test
    fun theTabPagesThroughTheRegionsCitiesWithTheirForecastsAndAnAdAndFollowsTheCityPickedInTheList() {
        // The theme is set before setup creates the activity, so the Material components theme is
        // in place when the tab's views inflate.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val weather = app.appComponent.getContainerRegistry().weather()
        // The navigator is set before newRootScreen. Without it, the router's command would be
        // held back and no fragment would appear.
        weather.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
        weather.router.newRootScreen(WeatherRoutes.weatherScreen())
        val tab = activity.supportFragmentManager.findFragmentById(android.R.id.content) as WeatherPagerFragment
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        val list = tab.requireView().findViewById<RecyclerView>(R.id.weatherRecyclerView)!!
        // Waits until both region cities have tabs and the list shows the ad row with the
        // preloaded ad's title.
        waitFor { layout(list); tabs.tabCount == 2 && "Ad R-M-1-3" in texts(list) }
        assertEquals(listOf("Новосибирск", "Бердск"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("Новосибирск", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.cityTitle)!!.text.toString())

        tab.onOptionsItemSelected(RoboMenuItem(R.id.city_list))
        // Robolectric records the started intent instead of launching it, so the test builds
        // WeatherSettingsActivity itself from that intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherSettingsActivity::class.java.name, intent.component!!.className)

        // Бердск picked in the city list becomes the current city, and the tab moves to it.
        val rows = cityRows(Robolectric.buildActivity(WeatherSettingsActivity::class.java, intent).setup().get())
        // Waits until two rows show text ending in °, one temperature for each city.
        waitFor { layout(rows); texts(rows).count { it.endsWith("°") } == 2 }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { layout(list); tabs.selectedTabPosition == 1 && "Бердск" in texts(list) }
        // The pick is kept in the common graph's settings store, and the tab has already moved to
        // it.
        assertEquals("berdsk", settings().currentWeatherCity)
    }

    @Test
    fun theCityListFindsAddsMovesAndRemovesCitiesAndKeepsTheOrder() {
        val screen = Robolectric.buildActivity(WeatherSettingsActivity::class.java).setup()
        val cityList = screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as CityListFragment
        val list = cityList.requireView().findViewById<RecyclerView>(R.id.cityRecyclerView)!!
        waitFor { layout(list); texts(list).containsAll(listOf("Новосибирск", "Бердск")) }

        val menu = cityList.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu
        // Expanded first so its SearchView is in use. setQuery with submit false only changes the
        // query text, and the list reacts to that.
        menu.findItem(R.id.search).expandActionView()
        (menu.findItem(R.id.search).actionView as SearchView).setQuery("омск", false)
        waitFor { layout(list); "Омск" in texts(list) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // DragAndDropAdapter comes back after the pick, and three rows ending in ° mean omsk's
        // weather has arrived.
        waitFor { layout(list); list.adapter is DragAndDropAdapter && texts(list).count { it.endsWith("°") } == 3 }
        assertEquals(listOf("Новосибирск", "Бердск", "Омск"), cities(list))

        // Новосибирск found and added again stays one city.
        menu.findItem(R.id.search).expandActionView()
        (menu.findItem(R.id.search).actionView as SearchView).setQuery("новосибирск", false)
        // Waiting for an adapter other than DragAndDropAdapter makes sure the search results are
        // on screen before the first row is clicked.
        waitFor { layout(list); list.adapter !is DragAndDropAdapter && "Новосибирск" in texts(list) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { layout(list); list.adapter is DragAndDropAdapter && texts(list).count { it.endsWith("°") } == 3 }
        assertEquals(listOf("Новосибирск", "Бердск", "Омск"), cities(list))

        // Омск dragged to the top; Бердск deleted in the edit mode, for good when the screen closes.
        cityList.onOptionsItemSelected(RoboMenuItem(R.id.mode_edit))
        (list.adapter as DragAndDropAdapter).apply { onItemMove(2, 0); onItemMoved() }
        layout(list)
        // Once Омск has moved from position 2 to the top, Бердск is third, at position 2, so this
        // clicks its delete icon.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.deleteIcon)!!.performClick()
        // The screen finishes only after two home presses. The order and the deletion are then
        // checked on a new screen.
        cityList.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        cityList.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitFor { screen.get().isFinishing }

        val rows = cityRows(Robolectric.buildActivity(WeatherSettingsActivity::class.java).setup().get())
        waitFor { layout(rows); cities(rows).size == 2 }
        // The new screen shows Омск first and no Бердск, so both the move and the delete were
        // kept.
        assertEquals(listOf("Омск", "Новосибирск"), cities(rows))
    }

    /**
     * Read through the app's one lazily built common graph, the same one that WeatherApp builds
     * its main graph on.
     */
    private fun settings() = app.commonComponent.settingsStore()

    private fun cityRows(screen: WeatherSettingsActivity): RecyclerView =
        (screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as CityListFragment)
            .requireView().findViewById<RecyclerView>(R.id.cityRecyclerView)!!

    /**
     * Only the rows laid out as children are read, and rows without a cityTitle view are skipped.
     */
    private fun cities(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.cityTitle)?.text?.toString() }

    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /**
     * Walks groups depth first and collects the non-empty texts of visible views only. A group
     * that is gone or invisible hides all of its children's texts.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app as far as the weather tab needs it: the weather graph built over the core and common ones as the app builds it. */
    class WeatherApp : TestApp() {
        /**
         * Built lazily from the core and common graphs with this app passed in, and returned by
         * provideMainComponent.
         */
        private val main by lazy {
            InjectionComponent.create(
                DaggerMainDiComponent.builder().coreComponent(appComponent).commonComponent(commonComponent).build(), this
            )
        }
        /**
         * Preloaded once for the unit id that adBlock names, so the tab's ad row has an ad to
         * show.
         */
        private val ads by lazy { AdProvider(this).apply { preload("R-M-1-3", 1) } }
        override fun provideWeatherAdsStorage() = ads
        override fun provideAdsConfig() = object : AdsConfig {
            override fun adBlock() = AdBlock(
                emptyList(), "R-M-1-3", "yandex", NativeAdParameters(true, 40f, 8f, Color.BLACK, Color.YELLOW), null,
                AdSettings(AdSize.LARGE, false, true, Color.BLUE, Color.WHITE, 1f, 0.25f), "native", "weather"
            )
            override fun weatherConfig() = throw UnsupportedOperationException()
        }
        override fun provideMainComponent(): CommentsScreen = main
    }
}
