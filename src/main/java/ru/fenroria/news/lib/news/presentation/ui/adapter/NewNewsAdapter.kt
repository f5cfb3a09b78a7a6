package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.HorizontalSectionDelegate
import unnamed.ListItem
import unnamed.OnSectionClickListener

class NewNewsAdapter(onSectionClickListener: OnSectionClickListener,
                     val recycledViewPool: RecyclerView.RecycledViewPool? = null)
    : AbstractDelegatesAdapter<Any, List<ListItem>>() {

    /**
     * The pool is passed to the section delegate so nested lists can share views; null leaves each
     * with its own.
     */
    init {
        delegatesManager.addDelegate(HorizontalSectionDelegate(onSectionClickListener, recycledViewPool))
    }

    /**
     * Replaces all items; no change notification is sent from here.
     */
    override fun setItems(model: List<ListItem>) {
        items.clear()
        items.addAll(model)
    }
}
