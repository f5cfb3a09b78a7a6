package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.LineItem
import unnamed.a6
import unnamed.inflate

/**
 * A plain divider line with no data, so binding has nothing to do.
 */
class LineItemDelegate : a6<List<Any>>() {

    override fun a(items: List<Any>, position: Int): Boolean {
        return items[position] is LineItem
    }

    override fun b(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
    }

    override fun c(parent: ViewGroup): LineViewHolder {
        return LineViewHolder(parent.inflate(R.layout.item_line))
    }

    /**
     * Holds only the inflated line view.
     */
    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
