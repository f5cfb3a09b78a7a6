/*
 * Keeps per-offer selection flags in memory and a selected index that is pushed to an optional
 * listener on request. The trade type is read from and saved to FilterStorage.
 */
package unnamed

class OfferFilterState(private val filterStorage: FilterStorage) {

    private val filters: MutableMap<String, Boolean> = HashMap()

    var selectedIndex: Int = 0

    private var listener: SelectionListener? = null

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    var tradeType: OrderSide
        get() = filterStorage.getTradeType()
        set(tradeType) {
            filterStorage.saveTradeType(tradeType)
        }

    fun isOfferSelected(offerId: String): Boolean {
        // An unknown offer id is stored as false, so the map grows with every id queried.
        if (filters.containsKey(offerId)) {
            return filters[offerId] ?: false
        }
        filters[offerId] = false
        return false
    }

    /**
     * Changing selectedIndex does not notify the listener; call this afterwards.
     */
    fun notifyListener() {
        listener?.onSelectionChanged(selectedIndex)
    }

    fun toggleOffer(offerId: String) {
        filters[offerId] = !(filters[offerId] ?: false)
    }

    fun clearSelections() {
        filters.clear()
    }

    interface SelectionListener {
        fun onSelectionChanged(i: Int)
    }
}
