/*
 * Paged list adapter for mixed items that registers delegates for a trailing loading row and a
 * trailing error row, leaving subclasses to add the content delegates. Callers replace the list
 * with setItems, append pages with addItems and toggle the footer rows. Footer rows are only
 * checked and removed as the last item. Binding the row ten positions before the end invokes
 * nextPageListener to request another page.
 */
package ru.fenroria.news.lib.core.ui.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.BottomErrorAdapter
import unnamed.ErrorItem
import unnamed.BottomLoadingDelegate
import unnamed.LoadingItem

abstract class ListLoadingAdapter(private val nextPageListener: () -> Unit) : AbstractDelegatesAdapter<Any, List<Any>>() {

    companion object {
        const val TAG: String = "ListLoadingAdapter"
    }

    init {
        delegatesManager.addDelegate(BottomLoadingDelegate())
        // The cast adapts the error delegate to the manager's List<Any> item type.
        delegatesManager.addDelegate(BottomErrorAdapter() as AdapterDelegate<List<Any>>)
    }

    private fun isBottomErrorShowed(): Boolean {
        return if (items.size == 0) false else items[items.size - 1] is ErrorItem
    }

    private fun isBottomLoadingShowed(): Boolean {
        return if (items.size == 0) false else items[items.size - 1] is LoadingItem
    }

    fun addItems(list: List<Any>) {
        try {
            val size = items.size
            items.addAll(list)
            // Notifies only the appended range, starting at the old size.
            notifyItemRangeInserted(size, list.size)
        } catch (ex: Exception) {
            ex.stackTrace.toString()
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // For 25 items, binding position 15 invokes the listener, and each rebind of that row
        // invokes it again. Lists shorter than ten items never trigger it.
        if (position == items.size - 10) {
            nextPageListener.invoke()
        }
    }

    fun showBottomError() {
        // Footer rows are added only after content exists.
        if (items.size == 0) return
        if (!this.isBottomErrorShowed()) {
            items.add(ErrorItem())
            notifyItemInserted(items.size - 1)
        }
    }

    fun showBottomLoading(loading: Boolean) {
        try {
            if (items.size == 0) return
            if (loading) {
                if (!this.isBottomLoadingShowed()) {
                    items.add(LoadingItem())
                    notifyItemInserted(items.size - 1)
                }
            } else {
                if (this.isBottomLoadingShowed()) {
                    val position = items.size - 1
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        } catch (ex: Exception) {
            ex.stackTrace.toString()
        }
    }

    override fun setItems(model: List<Any>) {
        try {
            this.items.clear()
            this.items.addAll(model)
            notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.stackTrace.toString()
        }
    }
}
