/*
 * Adapter that registers answer, loading and comment-title delegates when created and replaces its
 * whole item list in setItems.
 */
package unnamed

open class WeatherItemsAdapter(
    nextPageListener: Callback<UnitObject>,
    private val answersClickListener: PlayerCallback
) :
    ItemsAdapter2(nextPageListener) {
    init {
        createItemsHolder<MutableList<Any>>().apply {
            add(AnswersAdapterDelegate(answersClickListener) as ItemsDelegate<MutableList<Any>>)
            add(LoadingAdapterDelegate() as ItemsDelegate<MutableList<Any>>)
            add(CommentTitleAdapterDelegate() as ItemsDelegate<MutableList<Any>>)
        }
    }

    override fun setItems(model: MutableList<out Any?>) {
        val oldSize = items.size
        items.clear()
        // oldSize is read before clear; e.g. with 5 old and 3 new items this reports removal of
        // range (0,5), then insertion of range (0,3).
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(model)
        notifyItemRangeInserted(0, model.size)
    }
}
