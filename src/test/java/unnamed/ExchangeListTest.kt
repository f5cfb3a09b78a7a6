/*
 * Renders the exchange list in a real RecyclerView inside a Robolectric activity. Rates and offers
 * load from the local server through the interactors and are handed to ExchangeAdapter. The test
 * then reads the visible texts of the laid-out rows. Clicks go through the adapter's listener: the
 * sell side of a row reports a trade-side change. The phone button of an expanded row goes through
 * PhoneController, which starts a dial intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.presentation.model.PhoneController
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.ExchangeAdapter
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProviderImpl

@RunWith(RobolectricTestRunner::class)
class ExchangeListTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    private val filters = FilterSettingsStorage(context.getSharedPreferences("exchange-list", Context.MODE_PRIVATE))
    private val preferences = TestPreferences()
    /**
     * Lazy, so the API client is created only when the test body first loads data, after the
     * server rule has run.
     */
    private val repository by lazy {
        ExchangeRepository(NetworkConnectivityChecker(context),
            ExchangeStorage(context.getSharedPreferences("exchange-list-storage", Context.MODE_PRIVATE)),
            ExchangeProviderImpl(ExchangeApiService.create()))
    }

    @Test
    fun theListShowsTheRatesTheDateAndTheOffersAndDialsABanksOnlyPhone() {
        val now = Schedulers.trampoline()
        // Trampoline schedulers make both loads finish inside blockingGet, so their data is ready
        // before the adapter is built.
        val rates = ExchangeInteractor(now, now, repository, OfferFilter(filters)).loadOffers(false).blockingGet()
        val offers = OfferSelectionInteractor(now, now, repository, OfferFilter(filters), filters, preferences)
            .getOffers(OrderSide.BUY, false, false).blockingGet()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sides = mutableListOf<OrderSide>()
        val listener = object : ExchangeListListener {
            override fun onSelectedCurrencyChange(position: Int, currency: CurrencyRate) = Unit
            override fun onPhonesClick(phones: List<String>) = PhoneController(activity).showPhoneChooser(phones)
            override fun onLocationClick(offer: Offer) = Unit
            override fun onShareClick(text: String) = Unit
            override fun onTradeTypeChanged(tradeType: OrderSide) { sides.add(tradeType) }
        }
        val adBlock = AdBlock(emptyList(), "", "", NativeAdParameters(false, 0f, 0f, 0, 0), null, null, "native", "exchange")
        val adapter = ExchangeAdapter(OfferFilterState(filters), listener, AdProvider(activity), adBlock, true)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        // A parent 4000 pixels tall gives room to lay out every row at once, so all the view
        // holders that the text and click checks use exist.
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000))
        // The rates block takes position 0, and the items of the offers result follow in the order
        // they were returned.
        adapter.setItems(listOf<Any>(rates) + offers.items)
        layout(list)

        val texts = texts(list)
        assertEquals(listOf("Доллар США", "$ = 89.61"), texts.take(2))
        assertEquals("Offers of 10.01.2024", texts.first { it.startsWith("Offers") })
        assertEquals(listOf("Обь-Банк", "Банк Сибирь", "Вокзальный"), texts.filter { it.contains("Банк") || it == "Вокзальный" })
        assertEquals(6, adapter.itemCount)

        // the sell side of a row switches the list to selling
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.sellBackground)!!.performClick()
        assertEquals(listOf(OrderSide.SELL), sides)

        // a tapped row opens; its bank's only phone is dialled at once
        val siberia = list.findViewHolderForAdapterPosition(3)!!.itemView
        // The click expands the row; layout runs again so that the newly shown phone button is
        // measured and placed before it is clicked.
        siberia.performClick()
        layout(list)
        siberia.findViewById<View>(R.id.phoneButton)!!.performClick()
        // Robolectric records started activities instead of launching them, so the dial intent can
        // be read back from the activity's shadow.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+73832000001", dial.data.toString())
    }

    /**
     * Runs pending main-looper tasks, then measures and lays out at a fixed 1080 by 4000 pixels so
     * RecyclerView binds its rows synchronously.
     */
    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /**
     * Collects non-empty texts depth-first in child order. A view that is not visible hides its
     * whole subtree. Buttons and other TextView subclasses also count as text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
