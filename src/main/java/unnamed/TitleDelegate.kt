/*
 * Binds section titles that come either bare or wrapped in a LayoutNewsItem. A wrapped title first
 * applies its layout to the row's view, and then both kinds bind the TitleItem with the section
 * listener.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.TitleViewHolder

/**
 * A section's title row; a title with a link opens the section's list.
 */
class TitleDelegate(private val onSectionClickListener: SectionLinkListener) : AdapterDelegate<List<Any>>() {

    /**
     * A LayoutNewsItem counts only when the item it wraps is a TitleItem.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is TitleItem || (items[position] as? LayoutNewsItem)?.item is TitleItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TitleViewHolder(parent.inflate(R.layout.item_digest_title))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        val titleItem = if (item is LayoutNewsItem) {
            // The layout is applied before bind, so the holder binds into the adjusted view.
            item.layout.applyTo(holder.itemView)
            item.item as TitleItem
        } else {
            item as TitleItem
        }
        (holder as TitleViewHolder).bind(titleItem, onSectionClickListener)
    }
}
