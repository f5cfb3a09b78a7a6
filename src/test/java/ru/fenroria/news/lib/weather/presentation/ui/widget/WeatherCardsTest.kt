/*
 * Checks that the current-weather card and a forecast row show what the weather API returns for
 * one city. The helper fetches cities, current weather and forecast through WeatherProvider,
 * blocks on the first emission of each and bundles the first entries into CityWeatherData. The
 * card is inflated and bound directly. The forecast row is bound twice through ForecastViewHolder,
 * with an ExpandedStateSaver that answers from a local flag, so the second bind shows the expanded
 * layout.
 */
package ru.fenroria.news.lib.weather.presentation.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.holders.ForecastViewHolder
import unnamed.CityWeatherData
import unnamed.ExpandedStateSaver
import unnamed.LocalNewsServer
import unnamed.WeatherProvider
import unnamed.WeatherService

@RunWith(RobolectricTestRunner::class)
class WeatherCardsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The rule runs around each test method, so each test gets its own server.
     */
    @get:Rule
    val server = LocalNewsServer()

    /** Novosibirsk's weather as the weather API answers it. */
    private fun novosibirsk() = WeatherProvider(WeatherService.create()).let { api ->
        CityWeatherData(
            api.getCities(54).blockingFirst()[0], api.getCurrentWeather(listOf("novosibirsk")).blockingFirst()[0],
            api.getForecast(listOf("novosibirsk")).blockingFirst()
        )
    }

    /**
     * Throws a NullPointerException if the id is not in this view's tree, rather than comparing
     * against an empty text.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theCardAndTheForecastRowsShowTheCitysWeatherFromTheServer() {
        val weather = novosibirsk()
        val card = LayoutInflater.from(context).inflate(R.layout.list_item_current, FrameLayout(context), false)
                as CurrentWeatherView
        // The third argument is true here, and the assertion below expects the expandable area to
        // be visible.
        card.bind(weather.city, weather.currentWeather, true)
        assertEquals("Новосибирск", card.text(R.id.cityTitle))
        assertEquals("−12°", card.text(R.id.temperature))
        assertEquals("Облачно, без осадков", card.text(R.id.description))
        assertEquals("754 мм рт. ст.", card.text(R.id.pressureTitle))
        assertEquals("81%", card.text(R.id.humidityTitle))
        assertEquals("09:06 – 16:51", card.text(R.id.sunriseValue))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.expandableArea)!!.visibility)
        // No uv index and no water: their rows stay hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.uvGroup)!!.visibility)

        var expanded = false
        // getExpandedState reads the captured var on every call, so flipping it and binding again
        // changes what the row shows. Saves are dropped, so nothing else can change the flag.
        val saver = object : ExpandedStateSaver {
            override fun getExpandedState(position: Int) = expanded
            override fun saveExpandedState(expanded: Boolean, position: Int) {}
        }
        val row = ForecastViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_forecast, FrameLayout(context), false))
        // While the flag is false the row shows only its preview: the night and day temperatures
        // and the sunrise and sunset line.
        row.bind(weather.forecast[0], 1, saver)
        assertEquals("−16°", row.itemView.findViewById<View>(R.id.previewNight)!!.text(R.id.temperature))
        assertEquals("−10°", row.itemView.findViewById<View>(R.id.previewDay)!!.text(R.id.temperature))
        assertEquals("Восход 09:07, закат 16:51", row.itemView.text(R.id.sunriseSet))

        // Expanded, the day shows each time of day; the 15 o'clock slot is the day's.
        expanded = true
        // Rebinding the same holder with the flag now true makes the details group visible.
        row.bind(weather.forecast[0], 1, saver)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.detailsGroup)!!.visibility)
        assertEquals("−10°", row.itemView.findViewById<View>(R.id.day)!!.text(R.id.temperature))
        assertEquals("День", row.itemView.findViewById<View>(R.id.day)!!.text(R.id.timeOfDay))
    }
}
