/*
 * Runs the exchange tab as a user would, inside a real activity under Robolectric. The test waits
 * for the offers list to fill from the local server, opens the filter screen from the menu,
 * chooses a currency in the bottom sheet and goes back. It then waits for the offer that no longer
 * matches to drop out. Loads answer through the main looper, so each check goes through waitFor,
 * and layout makes each list bind its rows so texts can read them.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.ui.activity.FilterActivity
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.FilterFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ListBottomSheetFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = ExchangeTabTest.ExchangeApp::class)
class ExchangeTabTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theTabShowsTheServersRatesAndOffersAndTheFilterScreenChangesThem() {
        // The theme is set before setup, so onCreate and the fragment's inflation already run
        // under it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val tab = ExchangeFragment.newInstance()
        // commitNow attaches the fragment and creates its view at once, so requireView works on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.offersRecyclerView)!!
        waitFor { layout(list); texts(list).containsAll(listOf("Доллар США", "Обь-Банк", "Банк Сибирь", "Вокзальный")) }

        tab.onOptionsItemSelected(RoboMenuItem(R.id.filter))
        // Robolectric records the intent the fragment started instead of launching it, so the test
        // builds the filter activity from that intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, intent.component!!.className)

        val filterScreen = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val filter = filterScreen.supportFragmentManager.findFragmentById(R.id.fragment_container) as FilterFragment
        val rows = filter.requireView().findViewById<RecyclerView>(R.id.filterRecyclerView)!!
        waitFor { layout(rows); rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.currencyBlock)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The currency block opens its choices as a bottom sheet in the filter's child fragment
        // manager under this tag.
        val sheet = filter.childFragmentManager.findFragmentByTag("ModalBottomSheet") as ListBottomSheetFragment
        val choices = sheet.requireView().findViewById<RecyclerView>(R.id.listBottomRecyclerView)!!
        waitFor { layout(choices); choices.childCount > 0 }
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { "EUR" in texts(it).joinToString() }.performClick()
        filter.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // The reload after the filter closes comes back through the looper, so the test waits for
        // the row to go rather than checking at once.
        waitFor { layout(list); "Вокзальный" !in texts(list) }
        assertTrue(texts(list).containsAll(listOf("Обь-Банк", "Банк Сибирь")))
    }

    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        // Exact specs of 1080 by 4000 pixels make the list tall enough for every row the tests
        // look for, since a RecyclerView only creates views for rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /**
     * Only texts a user could see count: a view that isn't VISIBLE hides its whole subtree, empty
     * texts are dropped, and groups are walked in child order. For example, a row with a visible
     * "EUR" label and a gone label gives just ["EUR"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The app as far as the exchange tab needs it: the exchange graph built over the core and common ones as the app builds it. */
    class ExchangeApp : TestApp() {
        /**
         * Lazy, so the component is built on the first provideComponentHolder call and the same
         * instance is returned after that.
         */
        private val exchange by lazy {
            ComponentHolder.create(DaggerComponentHolderDiComponent.builder()
                .coreComponent(appComponent)
                .commonComponent(commonComponent)
                .build())
        }
        override fun provideAdsConfig() = object : AdsConfig {
            override fun adBlock() = AdBlock(emptyList(), "", "", NativeAdParameters(false, 0f, 0f, 0, 0), null, null, "native", "exchange")
            // Any read of the weather config throws, so if this screen used it the test would
            // fail.
            override fun weatherConfig() = throw UnsupportedOperationException()
        }
        override fun provideComponentHolder(): CommentsScreen = exchange
    }
}
