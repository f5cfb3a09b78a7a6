/*
 * Delegate for separator rows, a bare SeparatorItem or one wrapped in a LayoutNewsItem; it
 * inflates a line view and binds no data.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A line between the rows of a section.
 */
class SeparatorDelegate(private val onSectionClickListener: SectionLinkListener) : AdapterDelegate<List<Any>>() {

    /**
     * A wrapped item counts only when its inner item is a SeparatorItem.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is SeparatorItem || (items[position] as? LayoutNewsItem)?.item is SeparatorItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_line)) {}

    /**
     * Only a wrapper has a layout to apply; a bare item keeps the line as inflated.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (items[position] as? LayoutNewsItem)?.layout?.applyTo(holder.itemView)
    }
}
