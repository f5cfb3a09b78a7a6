/*
 * Binds every NewsArticle row as a video preview. The header becomes the title, Glide centre-crops
 * the thumbnail, and a tap asks the listener to play the video at the bound position.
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
 * A video of the day in its row: the preview with its title. A tap plays the video at its position
 * on a screen that can play videos.
 */
class VideoDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    /**
     * Any NewsArticle matches, so this delegate claims every article in its adapter.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is NewsArticle

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_video))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as NewsArticle, position)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val preview: ImageView = itemView.findViewById(R.id.photo)
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(item: NewsArticle, position: Int) {
            title.text = item.header
            glide.load(Uri.parse(item.thumbnail?.url.orEmpty())).apply(RequestOptions().centerCrop()).into(preview)
            // The play call needs the listener to also be an ActionListener; otherwise the tap
            // does nothing. The position is fixed at bind time.
            itemView.setOnClickListener { (onSectionClickListener as? ActionListener)?.playVideo(position) }
        }
    }
}
