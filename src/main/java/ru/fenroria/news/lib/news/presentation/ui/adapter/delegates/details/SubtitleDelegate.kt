/*
 * Renders rows whose item is a SubtitleItem by inflating details_item_subtitle. The holder looks
 * up the newsTitle view once when it is created. bindItem casts the holder and calls its bind,
 * which takes no item argument, so nothing from the SubtitleItem reaches the row.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.AdapterDelegate
import unnamed.SubtitleItem
import unnamed.inflate

class SubtitleDelegate : AdapterDelegate<List<Any>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.details_item_subtitle))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is SubtitleItem

    override fun bindItem(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.newsTitle)

        fun bind() {

        }
    }
}
