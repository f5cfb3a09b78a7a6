/*
 * Compares two snapshots of the exchange list for DiffUtil. The list mixes rate caches, date
 * headers, offers, empty items and load-more items. Identity and content rules are written per
 * type, and items of different types never match.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import ru.fenroria.news.lib.exchange.domain.entity.Offer

class DiffCallback(private val oldList: List<Any>, private val newList: List<Any>) :
    DiffUtil.Callback() {
    /**
     * Any two OffersDate items count as the same item, as do any two EmptyItem items. Rate caches
     * match by currency list, while offers and load-more items match by equality.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem is CurrencyRatesCache && newItem is CurrencyRatesCache && oldItem.getCurrencies() == newItem.getCurrencies()
                || (oldItem is OffersDate
                && newItem is OffersDate)
                || (oldItem is Offer
                && newItem is Offer
                && oldItem == newItem)
                || (oldItem is EmptyItem
                && newItem is EmptyItem)
                || (oldItem is LoadMoreItem
                && newItem is LoadMoreItem
                && oldItem == newItem)
    }

    /**
     * Offers have no case here, so two offers judged to be the same item always report changed
     * contents and are rebound. Two dates match when integer division by 86,400 gives the same
     * number: 90,000 and 100,000 both give 1, but 172,800 gives 2.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem is CurrencyRatesCache && newItem is CurrencyRatesCache && (oldItem as CurrencyRatesCache).getCurrencies() == (newItem as CurrencyRatesCache).getCurrencies()
                || (oldItem is OffersDate
                && newItem is OffersDate
                && oldItem.getDate() / 86_400 == newItem.getDate() / 86_400)
                || (oldItem is EmptyItem
                && newItem is EmptyItem)
                || (oldItem is LoadMoreItem
                && newItem is LoadMoreItem
                && oldItem == newItem)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    companion object {
    }
}
