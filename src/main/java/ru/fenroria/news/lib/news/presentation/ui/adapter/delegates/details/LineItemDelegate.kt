/*
 * Draws a plain separator row. The delegate claims positions that hold a LineItem and inflates
 * item_line.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.LineItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.inflate

class LineItemDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is LineItem
    }

    /**
     * Left empty because the separator row takes no data from its item.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): LineViewHolder {
        return LineViewHolder(parent.inflate(R.layout.item_line))
    }

    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
