/*
 * Base RecyclerView adapter that keeps a mutable item list and passes view type lookup, holder
 * creation and both bind calls to an AdapterDelegatesManager, so subclasses only register
 * delegates and fill the list through setItems. On recycling, holders can release resources
 * through the Recyclable and Unsubscribable hooks.
 */
package ru.fenroria.news.lib.core.ui.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as DelegatesManager
import unnamed.Recyclable
import unnamed.Unsubscribable

abstract class AbstractDelegatesAdapter<ItemType, in Model : Any> : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    protected val delegatesManager = DelegatesManager<List<ItemType>>()
    val items: MutableList<ItemType> = mutableListOf()

    /**
     * Returns null for any position at or past items.size; for example, position 3 on a three-item
     * list gives null.
     */
    fun getItem(position: Int): ItemType? {
        return if (position < items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int) = delegatesManager.getItemViewType(items, position)

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // A holder may implement both interfaces, and then both hooks run, with onRecycled before
        // unsubscribe.
        if (holder is Recyclable) {
            holder.onRecycled()
        }
        if (holder is Unsubscribable) {
            holder.unsubscribe()
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads)
    }

    abstract fun setItems(model: Model)
}
