/*
 * Shows the exchange screen list by handing each item to one of five delegates: header, date,
 * empty state, offer rows and ads. The header and offer delegates share the state controller and
 * listener, and the ad delegate gets the ad storage, block and test-mode flag. setItems diffs the
 * new items against the current ones with ExchangeDiffCallback and dispatches only the changes.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.exchange.presentation.model.ExchangeDiffCallback
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.delegates.ExchangeHeaderDelegate
import unnamed.AdBlock
import unnamed.AdDelegate
import unnamed.ExchangeListAdapter2 as ExchangeItemDelegate
import unnamed.ExchangeListListener
import unnamed.NoOffersAdapterDelegate as ExchangeStaticDelegate
import unnamed.OfferFilterState as ExchangeStateController
import unnamed.OffersDateAdapterDelegate as ExchangeDateDelegate

@Suppress("UNCHECKED_CAST")
class ExchangeAdapter(
    private val exchangeStateController: ExchangeStateController,
    private val exchangeListListener: ExchangeListListener,
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val isTestMode: Boolean
) : AbstractDelegatesAdapter<Any, List<Any>>() {

    init {
        with(delegatesManager) {
            addDelegate(
                ExchangeHeaderDelegate(
                    exchangeListListener,
                    exchangeStateController
                )
            )
            addDelegate(ExchangeDateDelegate())
            addDelegate(ExchangeStaticDelegate())
            addDelegate(ExchangeItemDelegate(exchangeStateController, exchangeListListener))
            addDelegate(
                AdDelegate(
                    adsStorage,
                    adBlock,
                    isTestMode
                )
            )
        }
    }

    override fun setItems(model: List<Any>) {
        // The diff must be computed before items is cleared, since the callback reads the current
        // list by reference. Dispatching comes after the copy, so the adapter already reports the
        // new items when RecyclerView applies the updates.
        val diffResult = DiffUtil.calculateDiff(
            ExchangeDiffCallback(
                items,
                model
            )
        )
        items.clear()
        items.addAll(model)
        diffResult.dispatchUpdatesTo(this)
    }

}
