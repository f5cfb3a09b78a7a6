/*
 * Checks ExchangeRepository and the offer interactors against the local server. Rates and offers
 * are loaded over the network and stored. After the server stops, later calls return the stored
 * copies flagged as cached. An offline device with nothing stored gives
 * NoInternetConnectionException. The filter tests write choices into a FilterSettingsStorage that
 * OfferFilter and the interactors read. They then check which offers remain and how those offers
 * are ordered and flagged.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProviderImpl

@RunWith(RobolectricTestRunner::class)
class ExchangeRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    /**
     * The same provider serves the repository and the direct call for an earlier day's rates, so
     * both use one API client.
     */
    private val provider by lazy { ExchangeProviderImpl(ExchangeApiService.create()) }
    private val repository by lazy {
        val prefs = context.getSharedPreferences("exchange-test", Context.MODE_PRIVATE)
        ExchangeRepository(NetworkConnectivityChecker(context), ExchangeStorage(prefs), provider)
    }

    @Test
    fun loadsRatesAndOffersFromTheServerAndThenFromStorage() {
        assertEquals(listOf("USD", "EUR", "CNY", "AU"), repository.getCurrencies(false).blockingGet().currencies.map { it.code })
        // The provider is asked for a past day's rates by the epoch milliseconds of the parsed
        // date, and returns only three rates.
        val earlier = provider.getCurrencies(isoDateFormat.parse("2024-01-09")!!.time).blockingGet()
        assertEquals(listOf(90.42, 98.96, 5893.75), earlier.currencies.map { it.rate })
        val loaded = repository.getOffers("nsk", false).blockingGet()
        // A network load returns offers in server order with every currency included, and cached
        // is false.
        assertEquals(listOf("USD", "EUR", "AU", "USD", "EUR", "USD"), loaded.offers.map { it.currency })
        assertFalse(loaded.cached)

        // With the server down, getOffers answers from what the first load stored and marks the
        // result cached; the rates call below also answers from storage.
        server.stop()
        val stored = repository.getOffers("nsk", false).blockingGet()
        assertTrue(stored.cached)
        assertEquals("Обь-Банк", stored.offers[3].bank.bankName)
        assertEquals(listOf(89.61, 98.26, 125.14, 5906.05), repository.getCurrencies(false).blockingGet().currencies.map { it.rate })
    }

    @Test
    fun offlineWithNothingStoredIsANoInternetError() {
        // Removing the active network makes NetworkConnectivityChecker report offline, and with
        // nothing stored the load fails.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        repository.getOffers("nsk", false).test().assertError(NoInternetConnectionException::class.java)
    }

    @Test
    fun offersOfTheCurrencyInThePriceRangeComeBestPriceFirstWithTheBestPricesFlagged() {
        val filters = FilterSettingsStorage(context.getSharedPreferences("exchange-filter", Context.MODE_PRIVATE))
        // The sell side and a price ceiling of 91 narrow the list, and the offers that are left
        // come best price first.
        filters.saveTradeType(OrderSide.SELL)
        filters.savePriceTo(91.0)
        val preferences = TestPreferences(loadMoreHidden = true)
        val interactor = OfferSelectionInteractor(Schedulers.trampoline(), Schedulers.trampoline(), repository,
            OfferFilter(filters), filters, preferences)
        val items = interactor.getOffers(OrderSide.SELL, false, false).blockingGet().items
        // No city was saved, yet the storage reads nsk after the call, so the interactor writes
        // back the city it loaded offers for.
        assertEquals("nsk", filters.getCityCode())
        assertTrue(items[0] is OffersDate)
        val offers = items.filterIsInstance<Offer>()
        assertEquals(listOf("Обь-Банк", "Вокзальный"), offers.map { it.bank.bankName })
        assertEquals(listOf(true, true), offers.map { it.bestSellPrice })
        // Both kept offers carry the best-sell flag but only the first carries the best-buy flag,
        // so the flags are worked out separately for each side.
        assertEquals(listOf(true, false), offers.map { it.bestBuyPrice })
    }

    @Test
    fun theChosenCurrenciesAndTheStoredCitysOffersInTheFilter() {
        val filters = FilterSettingsStorage(context.getSharedPreferences("exchange-filter", Context.MODE_PRIVATE))
        // Only EUR and AU are chosen, so the rates leave out USD and CNY. EUR as the default
        // currency with a lower price bound of 96.6 then leaves the offer of a single bank.
        filters.saveCurrencies(setOf("EUR", "AU"))
        filters.saveCityCode("nsk")
        filters.saveDefaultCurrency("EUR")
        filters.savePriceFrom(96.6)
        val now = Schedulers.trampoline()
        val rates = ExchangeInteractor(now, now, repository, OfferFilter(filters)).loadOffers(false).blockingGet()
        assertEquals(listOf("EUR", "AU"), rates.currencies.map { it.code })
        val offers = ExchangeOffersLoader(now, now, repository, OfferFilter(filters), filters).getOffers().blockingGet()
        assertEquals(listOf("Банк Сибирь"), offers.map { it.bank.bankName })
    }
}
