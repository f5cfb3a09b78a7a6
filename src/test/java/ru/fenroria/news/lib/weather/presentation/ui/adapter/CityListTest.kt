/*
 * Builds the weather city-list adapters and the real repository chain on trampoline schedulers, a
 * named Realm and the weather service. Rows are then created and bound off-screen so their texts
 * can be read. One test drags a city in DragAndDropAdapter, saves the order through
 * CityListFragmentPresenter.updateCities, and reads it back from WeatherForecastProvider. The
 * other searches cities with CitiesInteractor and taps a row of CityListAdapter. The repository
 * and forecasts are lazy, so they are built inside each test on first use.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.presenter.CityListFragmentPresenter
import unnamed.AppSettingsStore
import unnamed.CitiesInteractor
import unnamed.CitiesModel
import unnamed.City
import unnamed.CityAdder
import unnamed.CityWeatherData
import unnamed.CityWeatherRepository
import unnamed.CityWeatherUpdater
import unnamed.DeleteCityInteractor
import unnamed.LocalNewsServer
import unnamed.NetworkConnectivityChecker
import unnamed.PreferencesFacade
import unnamed.TestPreferences
import unnamed.RealmWrapper
import unnamed.SaveChosenCityInteractor
import unnamed.TestConfig
import unnamed.ViewEventRelay
import unnamed.WeatherForecastProvider
import unnamed.WeatherObserver
import unnamed.WeatherProvider
import unnamed.WeatherService
import unnamed.WeatherStorage

@RunWith(RobolectricTestRunner::class)
class CityListTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    /**
     * The trampoline scheduler runs work on the calling thread, so the blocking reads return as
     * soon as the chain completes.
     */
    private val jobs = Schedulers.trampoline()
    private val prefs = context.getSharedPreferences("city-list-test", Context.MODE_PRIVATE)
    /** A realm of this test's own, so the weather it stores stays out of the other tests' way. */
    private val realm = object : RealmWrapper {
        // Each call opens an instance from the same "city-list-test" configuration.
        override fun getRealm(): Realm = Realm.getInstance(RealmConfiguration.Builder().name("city-list-test").build())
    }
    private val settings = AppSettingsStore(prefs, realm, TestConfig())
    /**
     * The preferences start with the weather city id held by the settings store.
     */
    private val preferences = TestPreferences(weatherCityId = settings.regionWeatherId)
    private val repository by lazy {
        CityWeatherRepository(
            WeatherStorage(prefs, realm, settings), WeatherProvider(WeatherService.create()),
            NetworkConnectivityChecker(context), preferences
        )
    }
    private val forecasts by lazy { WeatherForecastProvider(jobs, jobs, repository, preferences) }

    /**
     * Creates a holder for the position's view type with a FrameLayout as its parent, then binds
     * the position into it.
     */
    private fun RecyclerView.Adapter<RecyclerView.ViewHolder>.row(position: Int): RecyclerView.ViewHolder =
        createViewHolder(FrameLayout(context), getItemViewType(position)).also { bindViewHolder(it, position) }

    private fun RecyclerView.ViewHolder.text(id: Int) = itemView.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun citiesShowTheirWeatherAndADraggedOrderIsKept() {
        var moved = emptyList<City>()
        val adapter = DragAndDropAdapter(object : DragAndDropAdapter.ItemInteractionListener {
            override fun onItemMove(cities: List<City>) { moved = cities }
            override fun onDelete(weatherData: CityWeatherData, position: Int) {}
            override fun onItemClick(weatherData: CityWeatherData) {}
            override fun onStartDrag(holder: RecyclerView.ViewHolder) {}
        })
        // blockingLast takes the final emission of the forecast stream, and its data is the list
        // of cities with their weather.
        adapter.setItems(forecasts.getForecasts(false).blockingLast().data()!!)
        assertEquals("Новосибирск", adapter.row(0).text(R.id.cityTitle))
        // The temperature uses the "−" sign character, not an ASCII hyphen.
        assertEquals("−12°", adapter.row(0).text(R.id.temperature))

        // Novosibirsk is dragged below Berdsk; the drag's end reports the new order, which the
        // presenter saves.
        adapter.onItemMove(0, 1)
        // The drag's end reports the current order to onItemMove, which stores it in moved.
        adapter.onItemMoved()
        assertEquals(listOf("berdsk", "novosibirsk"), moved.map { it.alias })
        CityListFragmentPresenter(
            forecasts, CitiesInteractor(jobs, jobs, repository), CityWeatherUpdater(jobs, jobs, repository),
            SaveChosenCityInteractor(jobs, jobs, repository), WeatherObserver(jobs, jobs, repository),
            DeleteCityInteractor(jobs, jobs, repository), CityAdder(repository), ViewEventRelay(), false
        ).updateCities(moved)
        // A new read of the forecasts returns the saved order.
        assertEquals(listOf("berdsk", "novosibirsk"), forecasts.getForecasts(false).blockingLast().data()!!.map { it.city.alias })
    }

    @Test
    fun theSearchListShowsItsHintThenTheCitiesFoundAndATapPicksOne() {
        var picked: City? = null
        val adapter = CityListAdapter(object : CityListAdapter.SearchClickListener {
            override fun onSearchItemClick(city: City) { picked = city }
        })
        // Before any items are set, row 0 is the search hint.
        assertEquals("Введите название города", adapter.row(0).text(R.id.empty_state_text))

        // Takes the first emission of the search for "омск" and wraps the found cities in a
        // CitiesModel for the adapter.
        adapter.setItems(CitiesModel(CitiesInteractor(jobs, jobs, repository).observeCities("омск").blockingFirst().data()!!))
        val row = adapter.row(0)
        assertEquals("Омск", row.text(R.id.cityTitle))
        // Clicking the row hands its City to onSearchItemClick.
        row.itemView.performClick()
        assertEquals("omsk", picked!!.alias)
    }
}
