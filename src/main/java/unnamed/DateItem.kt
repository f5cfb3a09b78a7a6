/*
 * Renders the InsetItem entries of a mixed RecyclerView list. It claims positions whose item is an
 * InsetItem, inflates the inset layout and binds the item's text as HTML. bindViewHolder casts
 * both the holder and the item without checking, so it relies on the adapter calling it only for
 * positions that isForViewType accepted.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

class DateItem : AdapterDelegate<List<Any>>() {
    private inner class InsetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, so if the layout has no view with this id, bind does nothing.
         */
        private val textView: TextView? = itemView.findViewById(R.id.inset)
        fun bind(inset: InsetItem) {
            if (textView != null) {
                HtmlUtils.setHtmlText(textView, inset.getText(), null)
            }
        }

    }

    override fun isForViewType(items: List<Any>,
                               position: Int): Boolean {
        return items[position] is InsetItem
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val root: View = parent.inflate(R.layout.details_item_inset)
        return InsetViewHolder(root)
    }

    override fun bindViewHolder(items: List<Any>,
                                position: Int,
                                holder: RecyclerView.ViewHolder,
                                payloads: List<Any>) {
        val viewHolder: InsetViewHolder =
            holder as InsetViewHolder
        val item = items[position]
        viewHolder.bind(item as InsetItem)
    }
}
