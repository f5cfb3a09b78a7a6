/*
 * Shows each ListNewsItem as a card that has only a title, and passes the news id to the section
 * listener when the card is tapped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A card of the latest news strip: its title; a tap opens the news.
 */
class HorizontalSectionDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val recycledViewPool: RecyclerView.RecycledViewPool?
) : AdapterDelegate<List<Any>>() {

    /**
     * Any ListNewsItem matches here, including instances of its subclasses, since the class is
     * open.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is ListNewsItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_new_news))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind((items[position] as ListNewsItem).newsData)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title view is looked up once per holder, not on every bind.
         */
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(news: NewsDetails) {
            title.text = news.title
            // The click listener is set again on every bind, so a recycled card always reports the
            // id of the news bound last, through onDelete.
            itemView.setOnClickListener { onSectionClickListener.onDelete(news.id) }
        }
    }
}
