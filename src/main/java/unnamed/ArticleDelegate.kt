/*
 * Claims ThumbnailItem rows and inflates the photo layout. On bind it sets the caption, loads the
 * picture centre-cropped through Glide, and wires the tap to the section listener with the row's
 * position, url and image view.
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
 * A photo of the day in its row: the picture with its caption. A tap opens the photos at it, with
 * the picture as the shared element (tagged with its position).
 */
class ArticleDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    /**
     * Only ThumbnailItem rows, so the cast in onBindViewHolder rests on this check.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is ThumbnailItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_photo))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as ThumbnailItem, position)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photo: ImageView = itemView.findViewById(R.id.photo)
        private val caption: TextView = itemView.findViewById(R.id.title)

        fun bind(item: ThumbnailItem, position: Int) {
            // A missing photo or url becomes an empty string, which both the load and the tap
            // receive.
            val url = item.photo?.url.orEmpty()
            caption.text = item.caption
            photo.tag = position
            glide.load(Uri.parse(url)).apply(RequestOptions().centerCrop()).into(photo)
            // The listener is replaced on each bind, so a recycled row reports its new item.
            itemView.setOnClickListener { onSectionClickListener.onItemClick(position, url, photo) }
        }
    }
}
