/*
 * Opens the exchange tab in a Robolectric activity, switches it to the map, and checks that
 * MapFragment adds a marker per offer. Each marker is titled with the bank, has snippets 0, 1 and
 * 2 in offer order, and carries the branch coordinates. recorder builds dynamic proxies for the
 * map's delegate interfaces, and every call they do not handle gets a default answer. The static
 * factory proxies go in before any map code runs. The navigator is set before the tab asks for the
 * map route.
 */
package unnamed

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze
import com.google.android.gms.internal.maps.zzt
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import ru.terrakok.cicerone.androidx.AppNavigator
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.MapFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = ExchangeTabTest.ExchangeApp::class)
class ExchangeMapTest {
    @get:Rule
    val server = LocalNewsServer()

    /** The map's rendering is not there under Robolectric: the map it gets records the markers added. */
    private val markers = mutableListOf<MarkerOptions>()

    /**
     * Works for any interface. A one-argument zzj call answers whether its argument is the proxy
     * itself. A method returning IObjectWrapper gets a wrapper around a fresh object. Any other
     * call goes to answer. When answer gives null, the proxy falls back by return type to false,
     * 0, 0f or null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> recorder(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            val given = args ?: emptyArray()
            when {
                method.name == "zzj" && given.size == 1 -> self === given[0]
                method.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
                else -> answer(method.name, given) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        } as T

    @Test
    fun theTabsMapShowsABranchMarkerForEachOfferWithALocation() {
        // The static factories get recorder proxies first, so the bitmap descriptors and camera
        // updates that the map screen makes go to proxies and not to a real map service.
        BitmapDescriptorFactory.zza(recorder(zze::class.java))
        CameraUpdateFactory.zza(recorder(ICameraUpdateFactoryDelegate::class.java))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val app = org.robolectric.RuntimeEnvironment.getApplication() as ExchangeTabTest.ExchangeApp
        // The exchange navigator holder gets a navigator on the activity's content view, so the
        // tab's map route puts MapFragment into that container.
        app.appComponent.getContainerRegistry().exchange().getNavigatorHolder()
            .setNavigator(AppNavigator(activity, android.R.id.content))
        val tab = ExchangeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView)!!
        // The list fills asynchronously; waitFor blocks until the adapter holds more than two
        // items, so offers exist by the time the map is opened.
        waitFor { (list.adapter?.itemCount ?: 0) > 2 }

        // A fake menu item with the map id takes the same path as the toolbar action; idling the
        // main looper lets the resulting fragment transaction run.
        tab.onOptionsItemSelected(RoboMenuItem(R.id.map))
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MapFragment

        // onMapReady is called by hand with a GoogleMap over a recorder. Its addMarker stores the
        // options and returns a marker proxy whose getters echo those options. Code that reads a
        // marker back therefore sees the same values it set.
        map.onMapReady(GoogleMap(recorder(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> {
                    val options = args[0] as MarkerOptions
                    markers.add(options)
                    recorder(zzt::class.java) { member, _ ->
                        when (member) {
                            "getPosition" -> options.position
                            "getSnippet" -> options.snippet
                            "getTitle" -> options.title
                            "getId" -> "m" + options.snippet
                            else -> null
                        }
                    }
                }
                "getUiSettings" -> recorder(IUiSettingsDelegate::class.java)
                else -> null
            }
        }))

        assertEquals(listOf("Обь-Банк", "Банк Сибирь", "Вокзальный"), markers.map { it.title })
        assertEquals(listOf("0", "1", "2"), markers.map { it.snippet })
        assertEquals(55.03, markers[1].position.latitude, 1e-9)
        assertEquals(82.92, markers[1].position.longitude, 1e-9)
    }
}
