/*
 * Shows section headers and section items, with both delegates reporting clicks to the same
 * OnSectionClickListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.ListItem
import unnamed.OnSectionClickListener
import unnamed.SectionHeaderDelegate
import unnamed.SectionItemDelegate

class OtherNewsAdapter(
    onSectionClickListener: OnSectionClickListener,
    val recycledViewPool: RecyclerView.RecycledViewPool? = null
) :
    AbstractDelegatesAdapter<Any, List<ListItem>>() {
    init {
        delegatesManager.addDelegate(SectionHeaderDelegate(onSectionClickListener))
        delegatesManager.addDelegate(SectionItemDelegate(onSectionClickListener))
    }

    /**
     * Replaces the items without any notify call, so the caller must refresh the list afterwards.
     */
    override fun setItems(model: List<ListItem>) {
        getItems().clear()
        getItems().addAll(model)
    }
}
