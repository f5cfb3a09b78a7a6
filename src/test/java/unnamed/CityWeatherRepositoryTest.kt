package unnamed

import android.content.Context
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import server.NewsServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class CityWeatherRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = NewsServer(0, Paths.get("stubs/server/data"))

    @Before
    fun setUp() {
        server.start()
        System.setProperty("news.server", server.url())
        Realm.init(context)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("news.server")
    }

    private fun repository(): CityWeatherRepository {
        val prefs = context.getSharedPreferences("weather-test", Context.MODE_PRIVATE)
        val appConfig = object : ConfigContainer {
            override val isDebugMode = false
            override val defaultRegionId = 54
            override val regionWeatherId = 54
            override val isEnabled = true
            override val appVariant = "news"
        }
        return CityWeatherRepository(
            WeatherStorage(prefs, RealmWrapperImpl(), AppSettingsStore(prefs, RealmWrapperImpl(), appConfig)),
            WeatherProvider(WeatherService.create()), NetworkConnectivityChecker(context),
            object : PreferencesFacade { override fun getWeatherCityId() = 54 }
        )
    }

    @Test
    fun loadsTheRegionsCitiesWithWeatherFromTheServerAndThenFromStorage() {
        val repository = repository()
        val loaded = repository.getCityWeather(54, false).blockingFirst()
        assertEquals(listOf("novosibirsk", "berdsk"), loaded.cities.map { it.city.alias })
        val novosibirsk = loaded.cities[0]
        assertEquals(-12.4f, novosibirsk.currentWeather!!.temperature)
        assertEquals(listOf(-10, -13), novosibirsk.forecast.map { it.hours[1].temperature })

        server.stop()
        val stored = repository.getCityWeather(54, false).blockingFirst()
        assertEquals("облачно", stored.cities[0].currentWeather!!.cloud)
        assertEquals(listOf(-10, -13), stored.cities[0].forecast.map { it.hours[1].temperature })
    }

    @Test
    fun searchFindsCitiesByTitleAndReportsNoneFound() {
        val repository = repository()
        assertEquals(listOf("omsk"), repository.searchCities("омск").blockingFirst().cities.map { it.alias })
        repository.searchCities("москва").test().assertError(CityNotFoundException::class.java)
    }
}
