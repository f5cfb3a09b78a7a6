/*
 * Sets up a delegate-based list in which three row delegates share one click callback. setItems
 * replaces the whole contents and then redraws every row.
 */
package unnamed

class ItemsAdapter(private val clickListener: (data: Any) -> Unit) : ItemsAdapter2({}) {

    init {
        itemsHolder().apply {
            addDelegate(FirstItemAdapterDelegate(clickListener))
            addDelegate(SecondItemAdapterDelegate(clickListener))
            addDelegate(CurrencyAdapterDelegate(clickListener))
        }
    }

    fun setItems(model: List<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }
}
