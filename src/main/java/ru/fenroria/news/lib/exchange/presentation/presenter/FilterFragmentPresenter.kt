/*
 * Presenter for the filter screen. On first view attach it registers a listener on
 * filterController and subscribes once to the filter container. The container goes to the
 * controller, and its currencies are shown after three fixed header rows. Every listener callback
 * sets filterChanged, while currency, reset and trade-type changes also fetch offers and pass them
 * to the controller. notifyFiltersChanged later turns that flag into a FilterChangedEvent on the
 * event bus, and onDestroy removes the listener.
 */
package ru.fenroria.news.lib.exchange.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.presentation.view.FilterFragmentView
import unnamed.CurrenciesHeaderItem
import unnamed.Currency as CurrencyItem
import unnamed.EventBus
import unnamed.ExchangeOffersLoader
import unnamed.FilterChangedEvent
import unnamed.FilterContainerInteractor
import unnamed.FilterController
import unnamed.FilterHeaderItem
import unnamed.FilterOptionsItem

@InjectViewState
class FilterFragmentPresenter(
    private val eventBus: EventBus,
    private val getFilterContainerInteractor: FilterContainerInteractor,
    private val getOffersInteractor: ExchangeOffersLoader,
    private val filterController: FilterController
) : BasePresenter<FilterFragmentView>() {
    /**
     * Set by every callback and never cleared here, so after the first change each later
     * notifyFiltersChanged call emits an event.
     */
    private var filterChanged: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Display mode and sort changes only set the flag, while currency, reset and trade-type
        // changes also reload offers.
        filterController.setListener(object : FilterController.FilterListener {
            override fun onDisplayModeChanged() {
                filterChanged = true
            }

            override fun onSortChanged() {
                filterChanged = true
            }

            override fun onCurrencyChanged() {
                filterChanged = true
                reloadOffers()
            }

            override fun onFiltersReset() {
                filterChanged = true
                reloadOffers()
            }

            override fun onTradeTypeChanged() {
                filterChanged = true
                reloadOffers()
            }

        })

        subscribeFilterChanges()
    }

    override fun onDestroy() {
        // The listener object captures this presenter, so it is removed before destruction to stop
        // the controller calling back into a destroyed presenter.
        filterController.setListener(null)
        super.onDestroy()
    }

    /**
     * If no change was recorded since the screen opened, nothing is emitted.
     */
    fun notifyFiltersChanged() {
        if (filterChanged) {
            eventBus.emit(FilterChangedEvent())
        }
    }

    private fun subscribeFilterChanges() {
        addToComposite(
            getFilterContainerInteractor.getFilterContainer().subscribe({
                // The controller gets the container before the list is rendered from the same
                // container's currencies.
                filterController.setFilterContainer(it)
                viewState.showItems(buildItems(it.currenciesList))
            }, {})
        )
    }

    private fun reloadOffers() {
        addToComposite(
            getOffersInteractor.getOffers().subscribe({ offers: List<Offer> ->
                filterController.setOffers(offers)
            }, {})
        )
    }

    private fun buildItems(list: List<CurrencyItem>): List<Any> {
        // Headers always come first, followed by currencies in the given order; two currencies
        // give five items, and an empty list gives only the three headers.
        return mutableListOf<Any>(FilterHeaderItem(), FilterOptionsItem(), CurrenciesHeaderItem())
            .apply { addAll(list) }
    }

}
