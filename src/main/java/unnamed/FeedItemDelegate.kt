/*
 * Shows SectionLinkAction items as theme rows: the title, an optional round picture loaded with
 * Glide, and a click that passes the item to the section listener.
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
 * A theme of the themes row; its picture only when showImages. A tap opens the theme.
 */
class FeedItemDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    private val showImages: Boolean
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is SectionLinkAction

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_theme))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as SectionLinkAction)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(item: SectionLinkAction) {
            title.text = item.title
            // Set on every bind because holders are reused: a row that showed a picture must hide
            // it when the next item has no url or images are off.
            image.setVisible(showImages && item.imageUrl.isNotEmpty())
            if (showImages && item.imageUrl.isNotEmpty()) {
                // Loads only when the picture is visible, by the same test as above; circleCrop
                // makes the picture round.
                glide.load(Uri.parse(item.imageUrl)).apply(RequestOptions().circleCrop()).into(image)
            }
            // Replaced on each bind, so a reused row opens the item it now shows, not the one it
            // showed before.
            itemView.setOnClickListener { onSectionClickListener.onLinkAction(item) }
        }
    }
}
