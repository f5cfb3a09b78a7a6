/*
 * Lists filter choices through four delegates: options and lists, both built with the filter
 * controller and listener; currencies, built with the controller only; and headers.
 * FilterNoOpAction goes to the ListLoadingAdapter base as its action. setItems replaces the whole
 * list and redraws every row without diffing.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import unnamed.FilterController
import unnamed.FilterCurrencyDelegate
import unnamed.CurrencyTitleAdapter as FilterHeaderDelegate
import unnamed.FilterListAdapter as FilterListDelegate
import unnamed.FilterListener as FilterListListener
import unnamed.FilterOptionDelegate

class FilterAdapter(
    private val filterController: FilterController,
    private val filterListListener: FilterListListener
) : ListLoadingAdapter(FilterNoOpAction) {

    init {
        with(delegatesManager) {
            addDelegate(
                FilterOptionDelegate(
                    filterController,
                    filterListListener
                )
            )
            addDelegate(
                FilterListDelegate(
                    filterController,
                    filterListListener
                )
            )
            addDelegate(FilterCurrencyDelegate(filterController))
            addDelegate(FilterHeaderDelegate())
        }
    }

    override fun setItems(model: List<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }



}
