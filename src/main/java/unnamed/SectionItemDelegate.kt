/*
 * Delegate for numbered news rows: it accepts a NewsPositionItem alone or inside a LayoutNewsItem,
 * applies the wrapper's layout, then binds the number, title, time and read colour. A tap passes
 * the news id to the listener and switches the title to the read colour at once.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A numbered news row of the top news: its number, title and time.
 */
class SectionItemDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    private val currentRegionId: Int
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is NewsPositionItem || (items[position] as? LayoutNewsItem)?.item is NewsPositionItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_news_position))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        // A LayoutNewsItem first styles the row with its layout, then yields its item; the cast
        // holds because isForViewType checked that item.
        val news = if (item is LayoutNewsItem) {
            item.layout.applyTo(holder.itemView)
            item.item as NewsPositionItem
        } else {
            item as NewsPositionItem
        }
        (holder as ViewHolder).bind(news)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val number: TextView = itemView.findViewById(R.id.position)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val date: TextView = itemView.findViewById(R.id.date)
        /**
         * Both colours are read once per holder, not on every bind.
         */
        private val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
        private val textReadColor = ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)

        fun bind(item: NewsPositionItem) {
            // The position is shown as it is given, with no offset added.
            number.text = item.position.toString()
            title.text = item.newsData.title
            // setCommentsTextColor chooses the colour from newsData; the click below recolours
            // only the view, so the next bind sets the colour from newsData again.
            setCommentsTextColor(title, item.newsData, textColor, textReadColor)
            date.text = reformatDate(item.newsData.publishAt, dayMonthTimeFormat(), true)
            // A new listener on every bind captures this item, so a recycled row never reports an
            // old id.
            itemView.setOnClickListener {
                onSectionClickListener.onDelete(item.newsData.id)
                title.setTextColor(textReadColor)
            }
        }
    }
}
