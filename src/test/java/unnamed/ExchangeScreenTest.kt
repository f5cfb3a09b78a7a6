/*
 * Drives the exchange tab's presenter against the local server with no real views. The graph uses
 * trampoline schedulers, so each load runs on the calling thread and is done before the next
 * assertion. The presenter hands its rows to an anonymous view that keeps only the last list. A
 * filter fragment injected from the same component then chooses a currency and announces the
 * change over the shared bus, after which the list holds only the matching offers.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.presentation.presenter.ExchangeFragmentPresenter
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.FilterFragment
import ru.fenroria.news.lib.exchange.presentation.view.ExchangeFragmentView

@RunWith(RobolectricTestRunner::class)
class ExchangeScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    private val bus = ViewEventRelay()
    /**
     * Lazy so the graph is built inside the test body, after the rule has started the server, set
     * its address and initialised Realm. A plain property initialiser would run when the test
     * instance is created, before any rule.
     */
    private val component by lazy {
        ComponentHolder.create(object : ExchangeDependencies {
            override fun context() = context
            override fun router() = DefaultSetup()
            override fun eventBus() = bus
            override fun preferencesFacade() = TestPreferences(loadMoreHidden = true)
            override fun networkManager() = NetworkConnectivityChecker(context)
            override fun realmWrapper() = RealmWrapperImpl()
            override fun jobScheduler(): Scheduler = Schedulers.trampoline()
            override fun uiScheduler(): Scheduler = Schedulers.trampoline()
        })
    }

    @Test
    fun theTabShowsTheDaysRatesAndTheCitysOffersByTradeSideAndTheFilterChangesThem() {
        val screen = ExchangeFragment().also { component.injectExchangeFragment(it) }
        val presenter = ExchangeFragmentPresenter(screen.router, screen.eventBus, screen.getFilteredCurrenciesInteractor,
            screen.getOffersListInteractor, screen.exchangeStateController, screen.getDefaultCurrenciesInteractor,
            screen.setDefaultCurrenciesInteractor, false, context)
        var shown = emptyList<Any>()
        presenter.attachView(object : ExchangeFragmentView {
            override fun showLoading(loading: Boolean) = Unit
            override fun showRefreshing(refreshing: Boolean) = Unit
            override fun showItems(items: List<Any>) { shown = items }
            override fun showPhoneDialog(phones: List<String>) = Unit
            // A load error is rethrown, so it fails the test instead of leaving the list empty.
            override fun showError(error: Throwable) = throw error
            override fun showExpiredToast() = Unit
        })
        fun banks() = shown.filterIsInstance<Offer>().map { it.bank.bankName }

        // The checks rely on the row order: the rates block first, the offers date second, the
        // offers after them.
        assertEquals(listOf("USD", "EUR"), (shown[0] as CurrencyRatesCache).currencies.map { it.code })
        assertTrue(shown[1] is OffersDate)
        assertEquals(listOf("Обь-Банк", "Банк Сибирь", "Вокзальный"), banks())

        // Switching the side reorders the same offers, and the rates row stays first.
        presenter.setTradeType(OrderSide.SELL)
        assertEquals(listOf("Обь-Банк", "Вокзальный", "Банк Сибирь"), banks())
        assertTrue(shown[0] is CurrencyRatesCache)

        val filter = FilterFragment().also { component.injectFilterFragment(it) }
        val currencies = BottomSheetType.CURRENCIES.createLogic(filter.filterController)
        // Both fragments are injected from the one component, and the test relies on this
        // controller being the filter state that the presenter's interactors read.
        filter.getFilterContainerInteractor.getFilterContainer().blockingGet().let { filter.filterController.setFilterContainer(it) }
        currencies.consume(currencies.getItems().first { (it as Currency).code == "EUR" })
        // The presenter got this bus through the component, so the event reaches it, and with
        // trampoline schedulers the reload is finished when emit returns.
        bus.emit(FilterChangedEvent())
        assertEquals(listOf("Обь-Банк", "Банк Сибирь"), banks())
        assertEquals(listOf(99.7, 100.1), shown.filterIsInstance<Offer>().map { it.sellPrice })
    }
}
