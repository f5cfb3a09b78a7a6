/*
 * Adapter delegate that claims positions holding an InstagramItem, inflates the Instagram card
 * layout and binds each item through an inner view holder. Binding shows or hides the title and
 * subtitle, loads the image with Glide, and routes card taps to the listener's showTitle with the
 * item's link. Recycling hands the image view to ImageUtils.clear.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.news.R

class InstagramAdapter(private val listener: ExchangeView, private val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    /**
     * Only this check decides ownership; onBindViewHolder casts without checking, so it relies on
     * the same position having passed here.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is InstagramItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as InstagramViewHolder).bind(items[position] as InstagramItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return InstagramViewHolder(parent.inflate(R.layout.details_item_instagram))
    }

    private inner class InstagramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Refreshable {

        private val image: ImageView = itemView.findViewById(R.id.instagramImage)

        private val title: TextView = itemView.findViewById(R.id.instagramTitle)

        private val subtitle: TextView = itemView.findViewById(R.id.instagramSubtitle)

        private val card: View = itemView.findViewById(R.id.instagramCard)

        private fun loadImage(imageUrl: String) {
            // Options are rebuilt on every load, and the URL string is parsed into a Uri before
            // loading.
            val options = GlideRequestOptions()
                .dontAnimate()
                .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                .centerCrop()
            glide
                .load(Uri.parse(imageUrl))
                .apply(options)
                .into(image)
        }

        fun bind(instagramItem: InstagramItem) {
            // Empty text hides the view with GONE so it takes no space; a holder reused from an
            // empty item becomes visible again here.
            if (instagramItem.title().isNotEmpty()) {
                title.text = instagramItem.title()
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
            }

            if (instagramItem.subtitle().isNotEmpty()) {
                subtitle.text = instagramItem.subtitle()
                subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }

            loadImage(instagramItem.imageUrl())

            // The click listener is replaced on each bind, so a recycled holder opens its current
            // item's link.
            card.setOnClickListener { listener.showTitle(instagramItem.link()) }
        }

        override fun onRecycled() {
            ImageUtils.clear(image)
        }
    }
}
