/*
 * Delegate for spacer rows: it accepts an ExtraPaddingItem alone or wrapped in a LayoutNewsItem,
 * and it inflates an empty space view.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * The space that closes a section.
 */
class SectionHeaderDelegate(private val onSectionClickListener: SectionLinkListener) : AdapterDelegate<List<Any>>() {

    /**
     * A wrapper is judged by its inner item, so wrappers of other items go to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is ExtraPaddingItem || (items[position] as? LayoutNewsItem)?.item is ExtraPaddingItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_digest_space)) {}

    /**
     * Only a wrapped item has a layout to apply; a bare ExtraPaddingItem keeps the view as
     * inflated.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (items[position] as? LayoutNewsItem)?.layout?.applyTo(holder.itemView)
    }
}
