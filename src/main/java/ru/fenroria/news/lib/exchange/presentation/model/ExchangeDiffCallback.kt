/*
 * Compares two snapshots of the exchange list for DiffUtil, so the adapter only animates what
 * changed. areItemsTheSame decides whether two positions hold the same row by type: rate caches
 * match by currencies, offers and load-more items by equality, and any two date or empty items
 * count as one slot. areContentsTheSame then decides whether that row needs rebinding.
 */
package ru.fenroria.news.lib.exchange.presentation.model

import androidx.recyclerview.widget.DiffUtil
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import unnamed.CurrencyRatesCache as KeyedItem
import unnamed.EmptyItem as StaticItem
import unnamed.LoadMoreItem as ValueItem
import unnamed.OffersDate as DateItem

class ExchangeDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldElem = oldList[oldItemPosition]
        val newElem = newList[newItemPosition]
        // A pair of different types falls to the final else and counts as different rows, so a
        // type change is dispatched as a remove plus an insert.
        return if (oldElem is KeyedItem && newElem is KeyedItem) {
            oldElem.currencies == newElem.currencies
        } else if (oldElem is DateItem && newElem is DateItem) {
            true
        } else if (oldElem is Offer && newElem is Offer) {
            oldElem == newElem
        } else if (oldElem is StaticItem && newElem is StaticItem) {
            true
        } else if (oldElem is ValueItem && newElem is ValueItem) {
            oldElem == newElem
        } else {
            false
        }
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldElem = oldList[oldItemPosition]
        val newElem = newList[newItemPosition]
        if (oldElem is KeyedItem && newElem is KeyedItem) {
            return oldElem.currencies == newElem.currencies
        } else if (oldElem is DateItem && newElem is DateItem) {
            // Dates match when they fall in the same DAY bucket. With whole-number dates, 86400
            // and 172799 both give 1 and need no rebind, while 172800 gives 2.
            return oldElem.date / DAY == newElem.date / DAY
        } else if (oldElem is StaticItem && newElem is StaticItem) {
            return true
        } else if (oldElem is ValueItem && newElem is ValueItem) {
            return oldElem == newElem
        }
        return false
    }

    companion object {
        // seconds in a day
        private const val DAY = 86400
    }

}
