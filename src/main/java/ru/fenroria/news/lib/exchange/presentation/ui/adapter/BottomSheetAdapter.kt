/*
 * Shows bottom-sheet rows through three delegates that share the one onClickListener, and passes
 * BottomSheetNoOpAction to its ListLoadingAdapter base. setItems swaps in the whole list and
 * redraws all rows without diffing.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import unnamed.CurrencyAdapterDelegate as BottomSheetEntryDelegate
import unnamed.BottomSheetItemDelegate
import unnamed.BottomSheetOptionDelegate

class BottomSheetAdapter(private val onClickListener: (Any) -> Unit) :
    ListLoadingAdapter(BottomSheetNoOpAction) {

    init {
        with(delegatesManager) {
            addDelegate(BottomSheetItemDelegate(onClickListener))
            addDelegate(BottomSheetOptionDelegate(onClickListener))
            addDelegate(BottomSheetEntryDelegate(onClickListener))
        }
    }

    override fun setItems(model: List<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }

}
