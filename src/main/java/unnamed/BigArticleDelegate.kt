/*
 * Adapter delegate for a horizontal card row. It claims every DetailsItem in the mixed list,
 * inflates the digest card layout, and binds the item's NewsDetails into the title, a reformatted
 * publish date and a center-cropped photo loaded through the injected Glide RequestManager.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A news card of a horizontal row: picture, title and time; a tap opens the news.
 */
class BigArticleDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    private val currentRegionId: Int
) : AdapterDelegate<List<Any>>() {

    /**
     * It claims only DetailsItem entries, so the casts in onBindViewHolder hold for every position
     * this delegate is handed.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is DetailsItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_card))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind((items[position] as DetailsItem).newsData)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photo: ImageView = itemView.findViewById(R.id.photo)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val date: TextView = itemView.findViewById(R.id.date)

        /**
         * Every field and the click listener are reassigned on each bind, so a recycled holder
         * keeps nothing from its previous item.
         */
        fun bind(news: NewsDetails) {
            title.text = news.title
            date.text = reformatDate(news.publishAt, dayMonthTimeFormat(), true)
            // A missing photo becomes an empty string and so an empty Uri, so every bind still
            // starts a Glide request into the view, which replaces the recycled row's previous
            // request.
            glide.load(Uri.parse(news.mainPhoto?.url.orEmpty())).apply(RequestOptions().centerCrop()).into(photo)
            itemView.setOnClickListener { onSectionClickListener.onDelete(news.id) }
        }
    }
}
