/*
 * Drives the weather use cases against one CityWeatherRepository built over a preferences file,
 * Realm storage, the weather service and a connectivity check, all of which answer from the local
 * server rule. Every interactor gets trampoline schedulers, so its stream runs on the test thread
 * and blocking calls see the whole sequence. The repository's storage uses the same
 * AppSettingsStore that the assertions read the current city from. TestPreferences starts with
 * that store's region weather id.
 */
package unnamed

import android.content.Context
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.weather.presentation.presenter.CityListFragmentPresenter
import ru.fenroria.news.lib.core.exception.CityNotFoundException

@RunWith(RobolectricTestRunner::class)
class WeatherForecastTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val prefs = context.getSharedPreferences("weather-test", Context.MODE_PRIVATE)
    private val settings = AppSettingsStore(prefs, RealmWrapperImpl(), TestConfig())
    private val preferences = TestPreferences(weatherCityId = settings.regionWeatherId)
    /**
     * Built on first use in each test and shared by every interactor and presenter in it. A city
     * added, chosen or deleted through one of them is therefore what the next one reads.
     */
    private val repository by lazy {
        CityWeatherRepository(
            WeatherStorage(prefs, RealmWrapperImpl(), settings), WeatherProvider(WeatherService.create()),
            NetworkConnectivityChecker(context), preferences
        )
    }

    @Test
    fun forecastsOfTheRegionsCitiesComeFromTheServerWithTheCurrentCityAndThenFromStorage() {
        settings.setCurrentWeatherCity("berdsk")
        val forecasts = WeatherForecastProvider(Schedulers.trampoline(), Schedulers.trampoline(), repository, preferences)
        // toList collects every emission: a loading state first, then the data.
        val loaded = forecasts.getForecasts(false).toList().blockingGet()
        assertTrue(loaded[0].isLoading())
        assertEquals(listOf("novosibirsk", "berdsk"), loaded[1].data()!!.map { it.city.alias })
        // extras is [1], which matches the place of berdsk, the current city set above, in the
        // list.
        assertEquals(listOf(1), loaded[1].extras())
        val novosibirsk = loaded[1].data()!![0]
        assertEquals(-12.4f, novosibirsk.currentWeather!!.temperature)
        assertEquals(listOf(-10, -13), novosibirsk.forecast.map { it.hours[1].temperature })

        // With the server stopped, this load must come from storage, and it still holds the first
        // load's weather.
        server.stop()
        val stored = forecasts.getForecasts(false).blockingLast().data()!![0]
        assertEquals("облачно", stored.currentWeather!!.cloud)
        assertEquals(listOf(-10, -13), stored.forecast.map { it.hours[1].temperature })
    }

    @Test
    fun citiesAddedChosenAndDeletedAreKeptAndTheAddedCitysWeatherComesFromTheServer() {
        val jobs = Schedulers.trampoline()
        val forecasts = WeatherForecastProvider(jobs, jobs, repository, preferences)
        forecasts.getForecasts(false).blockingLast()
        // The first city found by the search is the one added. updateCities fetches its weather,
        // and save makes it the chosen city.
        val omsk = CitiesInteractor(jobs, jobs, repository).observeCities("омск").blockingFirst().data()!![0]
        assertTrue(CityWeatherUpdater(jobs, jobs, repository).updateCities(listOf(omsk)).blockingFirst())
        assertTrue(SaveChosenCityInteractor(jobs, jobs, repository).save(omsk).blockingFirst())
        val berdsk = forecasts.getForecasts(false).blockingLast().data()!![1].city
        assertTrue(DeleteCityInteractor(jobs, jobs, repository).deleteCity(berdsk).blockingFirst())

        val loaded = forecasts.getForecasts(false).blockingLast()
        assertEquals(listOf("novosibirsk", "omsk"), loaded.data()!!.map { it.city.alias })
        assertEquals(listOf(1), loaded.extras())
        // -9.0 is omsk's current temperature from the server, so the added city's weather was
        // fetched rather than left empty.
        assertEquals(-9.0f, loaded.data()!![1].currentWeather!!.temperature)
    }

    @Test
    fun aCityPickedInTheListBecomesTheWidgetsCityInWidgetModeAndElseTheCurrentOne() {
        val jobs = Schedulers.trampoline()
        val bus = ViewEventRelay()
        val events = bus.eventStream.test()
        fun presenter(widgetMode: Boolean) = CityListFragmentPresenter(
            WeatherForecastProvider(jobs, jobs, repository, preferences), CitiesInteractor(jobs, jobs, repository),
            CityWeatherUpdater(jobs, jobs, repository), SaveChosenCityInteractor(jobs, jobs, repository),
            WeatherObserver(jobs, jobs, repository), DeleteCityInteractor(jobs, jobs, repository), CityAdder(repository),
            bus, widgetMode
        )
        val omsk = City(3, "omsk", "Омск")
        presenter(true).selectCity(omsk)
        assertEquals("omsk", repository.getCurrentCity()!!.alias)
        // In widget mode the repository's current city changes, but the settings' current weather
        // city stays empty.
        assertEquals("", settings.currentWeatherCity)

        presenter(false).selectCity(omsk)
        assertEquals("omsk", settings.currentWeatherCity)
        // Only one ChosenCityEvent reached the relay, so the widget-mode pick sent none. It
        // carries omsk's id 3.
        assertEquals(3, (events.values().single() as ChosenCityEvent).cityId)
    }

    @Test
    fun searchFindsCitiesByTitleAndReportsNoneFound() {
        val cities = CitiesInteractor(Schedulers.trampoline(), Schedulers.trampoline(), repository)
        assertEquals(listOf("omsk"), cities.observeCities("омск").blockingFirst().data()!!.map { it.alias })
        // An unknown city comes back as an error value inside the first emission, not as a stream
        // error, since blockingFirst returns normally.
        assertTrue(cities.observeCities("москва").blockingFirst().error() is CityNotFoundException)
    }
}
