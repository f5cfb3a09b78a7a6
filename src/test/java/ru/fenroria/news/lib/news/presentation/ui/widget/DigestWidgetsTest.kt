/*
 * Builds the digest's widget item the way the app does and binds each widget view to it. The path
 * runs from the local server's main digest, through the realm storage, then the in-memory
 * repository and the mapper. The test then reads the texts back and records which containers pass
 * on a tap.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.InMemoryNewsRepository
import unnamed.LocalNewsServer
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.RealmWrapperImpl
import unnamed.WidgetDetailsMapper
import unnamed.WidgetNewsItem
import unnamed.TestNetwork

/**
 * The digest's widgets row: the server's weather, rates and traffic, as the digest keeps them,
 * shown by their views.
 */
@RunWith(RobolectricTestRunner::class)
class DigestWidgetsTest {
    /**
     * The Robolectric application serves both to build the network access and as every view's
     * context.
     */
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    /**
     * Fetch and save block before the in-memory repository is read, so it sees a stored digest.
     * Only the first emission is mapped, and the cast throws if the mapper yields anything but a
     * widget item.
     */
    private fun widgets(): WidgetNewsItem {
        val storage = NewsRealmRepository(RealmWrapperImpl())
        storage.saveDigestBundle(TestNetwork(context).newsRepository().getDigest("main").blockingGet())
        return InMemoryNewsRepository(storage).getWidgetDetails().firstElement().flatMap(WidgetDetailsMapper).blockingGet() as WidgetNewsItem
    }

    @Test
    fun showsTheWeatherTheRatesAndTheTrafficAndTakesATap() {
        val item = widgets()
        val taps = mutableListOf<String>()
        // Each bind gets its own listener that records a label, so the taps list shows which
        // containers passed on a click and in what order.
        val weather = DigestWeatherView(context).apply { bind(item.weather!!, View.OnClickListener { taps.add("weather") }) }
        val currency = DigestCurrencyView(context).apply { bind(item.currency!!, View.OnClickListener { taps.add("currency") }) }
        val traffic = DigestTrafficView(context).apply { bind(item.traffic!!, View.OnClickListener { taps.add("traffic") }) }

        assertEquals(listOf("Novosibirsk", "\u221212°"), listOf(weather.title!!.text.toString(), weather.temperature!!.text.toString()))
        assertEquals(listOf("78.45", "91.20"), listOf(currency.dollarValue!!.text.toString(), currency.euroValue!!.text.toString()))
        assertEquals("5 балл.", traffic.trafficText!!.text.toString())
        // Only weather and traffic are tapped, so the currency listener must stay silent and the
        // list holds exactly two labels.
        weather.container!!.performClick()
        traffic.container!!.performClick()
        assertEquals(listOf("weather", "traffic"), taps)
    }
}
