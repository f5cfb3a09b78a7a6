/*
 * Shows title rows in a RecyclerView, whether an item is a bare TitleItem or one wrapped in a
 * LayoutNewsItem. isTitle selects the positions this delegate takes, and createViewHolder inflates
 * the title layout. bind unwraps the item, applies the wrapper's layout to the row and passes the
 * title and listener to the holder.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class TitleSectionAdapter(private val onSectionClickListener: SectionLinkListener) :
    AdapterDelegate<List<Any?>>() {

    public override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NewsTitleViewHolder(ViewUtils
            .inflate(parent, R.layout.list_item_title))
    }

    protected override fun isTitle(items: List<Any?>, position: Int): Boolean {
        if (items.get(position) is LayoutNewsItem && (items.get(position) as LayoutNewsItem).item is TitleItem) {
            return true
        }
        if (items.get(position) is TitleItem) {
            return true
        }
        return false
    }

    protected override fun bind(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>,
    ) {
        // The cast holds only if this holder came from createViewHolder, and the TitleItem casts
        // below hold only for positions isTitle accepted.
        val titleViewHolder: NewsTitleViewHolder = holder as NewsTitleViewHolder
        val item: Any? = items.get(position)
        val titled: TitleItem
        if (item is LayoutNewsItem) {
            val decoration: LayoutNewsItem = item
            titled = (decoration.item as TitleItem)
            decoration.layout.applyLayoutParams(titleViewHolder.itemView)
        } else {
            titled = (item as TitleItem)
        }
        titleViewHolder.bind(titled, onSectionClickListener)
    }
}
