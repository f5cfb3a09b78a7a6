/*
 * Adapter delegate for ReferenceItem rows. Each row inflates a reference layout and shows the
 * item's text as HTML in a LinkTextView. A tap on a link passes that link string to
 * ExchangeView.showToast.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

class ReadMoreItem(private val listener: ExchangeView) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is ReferenceItem

    override fun bindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Payloads are ignored, so every bind redraws the whole row from the item.
        with(holder as ReferenceViewHolder) {
            val reference = items[position]
            bindReference(reference as ReferenceItem)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val root = parent.inflate(R.layout.details_item_reference)
        return ReferenceViewHolder(root)
    }

    private inner class ReferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val linkView: LinkTextView = itemView.findViewById(R.id.reference)

        fun bindReference(referenceItem: ReferenceItem) {
            // Each bind builds a new click listener, which the inner holder ties to the adapter's
            // listener.
            HtmlUtils.setHtmlText(
                linkView,
                referenceItem.text,
                object : SpanClickListener {
                    override fun onLinkClicked(link: String) {
                        // The link is only shown as a toast; nothing here opens it.
                        listener.showToast(link)
                    }
                },
            )
        }
    }
}
