/*
 * Shows filter rows through four delegates that share one controller and listener. setItems
 * replaces the whole list.
 */
package unnamed

class FilterAdapter(
    private val filterController: FilterController,
    private val filterListListener: FilterListener,
) : ItemsAdapter2(EmptyAction) {
    init {
        // Register one delegate per kind of filter row
        delegatesManager().apply {
            addDelegate(FilterItemAdapter(filterController, filterListListener))
            addDelegate(FilterListAdapter(filterController, filterListListener))
            addDelegate(FilterControllerAdapter(filterController))
            addDelegate(CurrencyTitleAdapter())
        }
    }

    fun setItems(model: List<Any?>) {
        items.clear()
        items.addAll(model)
        // Every row rebinds, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
