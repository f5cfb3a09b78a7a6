/*
 * Renders the digest's supercover rows, which come either bare or wrapped in a LayoutNewsItem that
 * carries a section layout. The view holder gets the section listener, a Glide request manager
 * tied to the parent view, the inflated supercover layout and the context.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.SupercoverViewHolder

/**
 * The supercover at the top of the digest: its picture, title, links and theme news.
 */
class HeaderDelegate(private val onSectionClickListener: SectionLinkListener) : AdapterDelegate<List<Any>>() {

    /**
     * The safe cast lets a LayoutNewsItem wrapping anything other than a SupercoverEntry fall
     * through to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is SupercoverEntry || (items[position] as? LayoutNewsItem)?.item is SupercoverEntry

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = SupercoverViewHolder(
        onSectionClickListener, com.bumptech.glide.Glide.with(parent), parent.inflate(R.layout.item_digest_supercover), parent.context
    )

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        val entry = if (item is LayoutNewsItem) {
            // Only a wrapped entry sets layout params on the reused view; a bare entry keeps
            // whatever params the view already has.
            item.layout.applyTo(holder.itemView)
            item.item as SupercoverEntry
        } else {
            item as SupercoverEntry
        }
        (holder as SupercoverViewHolder).bind(entry.item, position)
    }
}
