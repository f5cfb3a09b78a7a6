/*
 * Builds CityWeatherData for novosibirsk from three direct WeatherProvider calls. It then puts
 * that data in a WeatherAdapter inside a RecyclerView of a real Robolectric activity and lays the
 * list out by hand. The adapter gets an AdProvider that has preloaded one ad for the block's unit
 * id, so the ad row can be bound at once. Rows are found by adapter position, which only works
 * once layout has bound them.
 */
package unnamed

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.weather.R

@RunWith(RobolectricTestRunner::class)
class WeatherListTest {
    @get:Rule
    val server = LocalNewsServer()

    private val preferences = TestPreferences()

    @Test
    fun theListShowsTheCitysCardItsDaysAndAnAdSlotThatTheAdsStandInFills() {
        val api = WeatherProvider(WeatherService.create())
        val weather = CityWeatherData(
            api.getCities(54).blockingFirst()[0], api.getCurrentWeather(listOf("novosibirsk")).blockingFirst()[0],
            api.getForecast(listOf("novosibirsk")).blockingFirst()
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The main looper is idled right after this, so anything the preload queued has run before
        // the adapter binds the ad row.
        val ads = AdProvider(activity).apply { preload("R-M-1-3", 1) }
        shadowOf(Looper.getMainLooper()).idle()
        val block = AdBlock(
            emptyList(), "R-M-1-3", "yandex", NativeAdParameters(true, 40f, 8f, Color.BLACK, Color.YELLOW), null,
            AdSettings(AdSize.LARGE, false, true, Color.BLUE, Color.WHITE, 1f, 0.25f), "native", "weather"
        )
        val adapter = WeatherAdapter(activity, false, ads, block, preferences)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        // The height is 4000 px, the same height that layout uses, so all four rows fit and each
        // one has a view holder.
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000))
        adapter.setItems(weather, true)
        layout(list)

        // The city's card, its first day expanded, the ad slot, then the second day collapsed.
        assertEquals(4, adapter.itemCount)
        assertEquals("Новосибирск", list.row(0).findViewById<TextView>(R.id.cityTitle)!!.text.toString())
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.detailsGroup)!!.visibility)
        assertEquals("Ad R-M-1-3", list.row(2).findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.GONE, list.row(3).findViewById<View>(R.id.detailsGroup)!!.visibility)

        // A tap on a collapsed day expands it.
        list.row(3).performClick()
        layout(list)
        assertEquals(View.VISIBLE, list.row(3).findViewById<View>(R.id.detailsGroup)!!.visibility)
    }

    /**
     * Fails with a NullPointerException when the position has no bound view holder, so a missing
     * row fails the test.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Idles the main looper first, so queued updates reach the adapter. It then measures and lays
     * the list out at 1080 by 4000, which binds the rows without a real frame.
     */
    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }
}
