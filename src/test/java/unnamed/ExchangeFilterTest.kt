/*
 * Drives the exchange filter screen against the local server. The presenter fills the view with
 * header, options and currency rows. The bottom-sheet logic for currency, trade side and city
 * changes the choices held by FilterController and the offers it has filtered.
 * FilterSettingsStorage is shared by the controller, the interactor and the offer loader, so a
 * choice made in one sheet is seen by the others. notifyFiltersChanged posts a FilterChangedEvent
 * on the relay.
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
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProviderImpl
import ru.fenroria.news.lib.exchange.presentation.presenter.FilterFragmentPresenter
import ru.fenroria.news.lib.exchange.presentation.view.FilterFragmentView

@RunWith(RobolectricTestRunner::class)
class ExchangeFilterTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    private val filters = FilterSettingsStorage(context.getSharedPreferences("exchange-filter-screen", Context.MODE_PRIVATE))
    private val preferences = TestPreferences(loadMoreHidden = true)

    @Test
    fun theFilterOffersTheDaysCurrenciesAndItsChoicesChangeTheOffersAndReachTheExchangeTab() {
        val repository = ExchangeRepository(NetworkConnectivityChecker(context),
            ExchangeStorage(context.getSharedPreferences("exchange-filter-storage", Context.MODE_PRIVATE)),
            ExchangeProviderImpl(ExchangeApiService.create()))
        // Trampoline schedulers make every load run synchronously inside attachView and consume,
        // so each assert sees the result at once.
        val now = Schedulers.trampoline()
        // The city is saved before the presenter is built, so its first load uses this city code.
        filters.saveCityName("Новосибирск")
        filters.saveCityCode("nsk")
        val bus = ViewEventRelay()
        // Subscribed before any action, so the later single() assert proves that exactly one event
        // was posted during the whole test.
        val events = bus.eventStream.test()
        val controller = FilterController(filters)
        val presenter = FilterFragmentPresenter(bus, FilterContainerInteractor(now, now, repository, filters, preferences),
            ExchangeOffersLoader(now, now, repository, OfferFilter(filters), filters), controller)
        var rows = emptyList<Any>()
        presenter.attachView(object : FilterFragmentView {
            override fun showItems(list: List<Any>) { rows = list }
        })

        assertTrue(rows[0] is FilterHeaderItem && rows[1] is FilterOptionsItem && rows[2] is CurrenciesHeaderItem)
        assertEquals(listOf("USD", "EUR", "CNY", "AU"), rows.drop(3).map { (it as Currency).code })
        assertEquals("USD", controller.currency!!.code)

        val currencies = BottomSheetType.CURRENCIES.createLogic(controller)
        // Consuming an item from the currency sheet switches the controller's currency and
        // recomputes its offers, which leaves two banks.
        currencies.consume(currencies.getItems()[1])
        assertEquals(listOf("Банк Сибирь", "Обь-Банк"), controller.offers.map { it.bank.bankName })
        // The price bounds and the sell side each narrow the offers again, so of the two banks
        // only one is left.
        controller.updatePrices("100", "")
        BottomSheetType.TRADE_TYPE.createLogic(controller).consume(TradeRequest(OrderSide.SELL))
        assertEquals(listOf("Банк Сибирь"), controller.offers.map { it.bank.bankName })

        val cities = BottomSheetType.CITY.createLogic(controller)
        // Choosing another city writes its code to the shared storage and leaves the controller
        // with no offers.
        cities.consume(cities.getItems().first { (it as City).title == "Бердск" })
        assertEquals("brd", filters.getCityCode())
        assertEquals(emptyList<Any>(), controller.offers)

        presenter.notifyFiltersChanged()
        assertTrue(events.values().single() is FilterChangedEvent)
    }
}
