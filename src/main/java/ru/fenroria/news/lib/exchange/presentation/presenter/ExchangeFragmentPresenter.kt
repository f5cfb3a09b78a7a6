/*
 * Drives the exchange screen by loading the currency rates and the offers for the current trade
 * side together. It stores the offers and the last rates, then sends the view a combined list. A
 * filter-changed event on the event bus repeats the full load. Changing the trade side or the
 * default currency reloads only the offers and reuses the stored rates. Clicking an offer finds
 * its position in the stored list and opens the map screen with all offers and that position.
 */
package ru.fenroria.news.lib.exchange.presentation.presenter

import android.content.Context
import moxy.InjectViewState
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.presentation.view.ExchangeFragmentView
import unnamed.AdBlock
import unnamed.CurrencyRate as CurrencyItem
import unnamed.CurrencyRatesCache
import unnamed.DefaultSetup
import unnamed.EventBus
import unnamed.ExchangeInteractor
import unnamed.OfferFilterState as ExchangeStateController
import unnamed.GetDefaultCurrencyInteractor
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.MapFragment
import unnamed.OfferSelectionInteractor
import unnamed.OrderSide
import unnamed.Pair2
import unnamed.FilterChangedEvent as RefreshEvent
import unnamed.mapScreen
import unnamed.SetDefaultCurrencyInteractor

@InjectViewState
class ExchangeFragmentPresenter(
        private val router: DefaultSetup,
        private val eventBus: EventBus,
  private val getFilteredCurrenciesInteractor: ExchangeInteractor,
  private val getOffersListInteractor: OfferSelectionInteractor,
  private val exchangeStateController: ExchangeStateController,
  private val getDefaultCurrencyInteractor: GetDefaultCurrencyInteractor,
        private val setDefaultCurrencyInteractor: SetDefaultCurrencyInteractor,
        private val useCache: Boolean,
        private val context: Context
) : BasePresenter<ExchangeFragmentView>() {

  /**
   * Holds only the Offer items from the latest load. openOffer passes this list to the map screen,
   * so positions refer to it.
   */
  private val offers = ArrayList<Offer>()
    /**
     * Rates from the last combined load, reused by loadOffersByType. Stays null until loadOffers
     * first succeeds.
     */
    private var cachedCurrencies: CurrencyRatesCache? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Every filter-changed event triggers a non-forced reload, and errors from the stream are
        // ignored.
        val disposable = eventBus.eventStream.subscribe({ event ->
            if (event is RefreshEvent) {
                loadOffers()
            }
        }, { })
        addToComposite(disposable)

        viewState.showLoading(true)
        loadOffers()
    }

  private fun loadOffers(force: Boolean = false) {

    // The same force flag goes to both the currency and the offer loads. refresh and reload set
    // it, while event-driven loads do not.
    val getCurrencies = getFilteredCurrenciesInteractor.loadOffers(force)

    val getOffers = getOffersListInteractor.getOffers(exchangeStateController.tradeType,
            force, useCache)

    // currencies and offers are delivered together
    val disposable = getCurrencies
            .zipWith(getOffers) { a, b -> Pair2(a, b) }
            .subscribe({ result ->

                viewState.showRefreshing(false)
                viewState.showLoading(false)

                // Stored so that a later trade side or currency change can show the rates without
                // loading them again.
                cachedCurrencies = result.first
                replaceOffers(result.second.items)

                // The rates object goes first and the offers follow, so the view gets a mixed list
                // whose first entry is the rates.
                val all = ArrayList<Any>()
                all.add(result.first)
                all.addAll(result.second.items)

                // Marks the saved default currency as selected before the list is shown.
                selectDefaultCurrency(result.first)

                viewState.showItems(all)

                if (result.second.hasMore) {
                    viewState.showExpiredToast()
                }

            }, { throwable ->
                showFailure(throwable)
            })

    addToComposite(disposable)
  }

    private fun showFailure(throwable: Throwable) {
        viewState.showRefreshing(false)
        viewState.showLoading(false)
        viewState.showError(throwable)
    }

    /**
     * Scans the rates for the first currency whose code equals the stored default, stores its
     * index and notifies the listener. If none matches, the selection is left unchanged. For
     * example, a default matching the code at index 2 sets selectedIndex to 2.
     */
    private fun selectDefaultCurrency(rates: CurrencyRatesCache) {

        val default = getDefaultCurrencyInteractor.getDefaultCurrency()

        rates.currencies
                .forEachIndexed { index, currency ->
                    if (currency.code == default) {
                        exchangeStateController.selectedIndex = index
                        exchangeStateController.notifyListener()
                        return
                    }

                }
    }

    /**
     * Keeps only the Offer instances from a mixed item list and replaces the previous contents.
     */
    private fun replaceOffers(list: List<Any>) {
        offers.clear()
        for (any in list) {
            if (any is Offer) {
                offers.add(any)
            }
        }
    }

  /**
   * Reloads offers only and never forces the load. The stored rates are put first when present, so
   * the list keeps the same shape as after loadOffers.
   */
  private fun loadOffersByType(type: OrderSide) {

    val getOffers = getOffersListInteractor.getOffers(type, false, useCache)

    val disposable = getOffers.subscribe({ result ->

      viewState.showRefreshing(false)
      viewState.showLoading(false)

      replaceOffers(result.items)

      val all = ArrayList<Any>()
      if (cachedCurrencies != null) {
        all.add(cachedCurrencies!!)
      }
      all.addAll(result.items)

      viewState.showItems(all)

    }, { throwable ->
      viewState.showRefreshing(false)
      viewState.showLoading(false)
      viewState.showError(throwable)
    })

    addToComposite(disposable)
  }

  fun setTradeType(tradeType: OrderSide) {
    // The side is stored before loading, so later full loads and currency changes use it too.
    exchangeStateController.tradeType = tradeType
    loadOffersByType(tradeType)
  }

    fun reload() {
        viewState.showLoading(true)
        loadOffers(true)
    }

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    /**
     * Uses data-class equality, so the first stored offer with equal fields is opened. An offer
     * that is not in the list does nothing.
     */
    fun onOfferClicked(offer: Offer) {
        for (i in offers.indices) {
            if (offers[i] == offer) {
                openOffer(i)
                return
            }
        }
    }

    /**
     * The default -1 is passed unchanged into the map arguments, along with every stored offer.
     */
    fun openOffer(position: Int = -1): Boolean {
        val screen = MapFragment.MapArgs(offers, position)
        router.navigateTo(mapScreen(screen))
        return true
    }

    fun showList(leftColumn: List<String>) {
        viewState.showPhoneDialog(leftColumn)
    }

    /**
     * Saves the chosen currency as the default and reloads offers for the current side. Unlike
     * selectDefaultCurrency, it does not notify the listener.
     */
    fun changeDefaultCurrency(index: Int, selected: CurrencyItem) {
        exchangeStateController.selectedIndex = index
        setDefaultCurrencyInteractor.setDefaultCurrency(selected)

        loadOffersByType(exchangeStateController.tradeType)
    }

    fun refresh() {
        viewState.showRefreshing(true)
        // Clears the filter selections before forcing a fresh load of both rates and offers.
        exchangeStateController.clearSelections()

        loadOffers(true)
    }

  fun getAppComponent(): AdBlock {
    // The application context must be a CoreApp, otherwise the cast throws.
    return (context.applicationContext as CoreApp).provideAdsConfig().adBlock()
  }
}
