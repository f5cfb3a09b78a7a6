/*
 * Shows a mixed list of exchange entries, headers, footers, rates and ads, and each item type is
 * drawn by one of the delegates registered at construction. setItems replaces the whole list and
 * animates the change through a diff against the previous contents.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import ru.fenroria.news.lib.core.ads.AdsStorage

class ExchangeListAdapter(
    private val exchangeStateController: ExchangeStateController,
    private val exchangeListListener: ExchangeListListener,
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val adsEnabled: Boolean
) : ItemAdapter<Any, List<Any>>() {

    init {
        val manager = delegatesManager
        manager.addDelegate(ExchangeListDelegate(exchangeListListener, exchangeStateController))
        manager.addDelegate(ExchangeHeaderDelegate())
        manager.addDelegate(ExchangeFooterDelegate())
        manager.addDelegate(ExchangeRateDelegate(exchangeStateController, exchangeListListener))
        manager.addDelegate(ExchangeAdDelegate(adsStorage, adBlock, adsEnabled))
    }

    fun setItems(model: List<Any>) {
        val diff = ExchangeDiffCallback(items, model)
        DiffUtil.calculateDiff(diff).also {
            // The diff has already been computed from the old contents, so the list can be swapped
            // here, before the updates are dispatched and read back.
            items.clear()
            items.addAll(model)
            it.dispatchUpdatesTo(this)
        }
    }
}
