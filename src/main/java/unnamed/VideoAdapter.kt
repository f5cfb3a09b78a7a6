/*
 * Shows a video item as a preview image, a title and an author in a list row. bind sizes the image
 * view from the item's preview and the parent width, loads the image through Glide, and renders
 * the title and author as HTML whose links go to the listener. release cancels the image load.
 * Views that are empty are hidden and shown again on a later bind, because holders are recycled.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R

class VideoAdapter(
    private val listener: NewsDetailsListener,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is VideoItem
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val viewHolder = holder as VideoViewHolder
        viewHolder.bind(items[position] as VideoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent width is read once, when the holder is created, and used as the target width
        // for sizing every image this holder shows.
        return VideoViewHolder(ViewUtils.inflate(parent, R.layout.details_item_video), parent.width)
    }

    inner class VideoViewHolder(
        itemView: View,
        private val width: Int
    ) : RecyclerView.ViewHolder(itemView), Refreshable {

        /**
         * findViewById results are treated as nullable here, which is why each view is
         * null-checked below.
         */
        private val photoView = itemView.findViewById<ImageView>(R.id.photo)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val authorView = itemView.findViewById<TextView>(R.id.author)

        override fun release() {
            // Clears the Glide request for the photo view, so a recycled holder does not receive a
            // late image.
            photoView?.let { glide.clear(it) }
        }

        fun bind(videoItem: VideoItem) {
            val photo = videoItem.preview
            if (photoView != null) {
                // The photo view is made visible again on every bind.
                ViewUtils.setVisible(photoView, true)
            }
            // A preview with a null URL is treated as an empty string.
            val imageSpec = ImageSpec(photo.url ?: "", photo.width, photo.height, width)
            val (imageWidth, imageHeight) = computeImageSize(imageSpec)
            // The layout size is set before loading, so the row keeps its size while the
            // placeholder shows.
            photoView?.layoutParams?.width = imageWidth
            photoView?.layoutParams?.height = imageHeight
            loadPhoto(resizeSuffixUrl(imageSpec))
            bindTitle(videoItem.title)
            bindAuthor(videoItem.author)
            // A click on the row opens the video URL, and not a link inside the text.
            itemView.setOnClickListener { listener.onUrlClicked(videoItem.url) }
        }

        private fun loadPhoto(s: String) {
            val requestOptions = GlideRequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.background_middle)
                .dontTransform()
            photoView?.let { glide.load(Uri.parse(s)).apply(requestOptions).into(it) }
        }

        private fun bindAuthor(s: String?) {
            // A null or empty author hides the view. Otherwise the name is put into the
            // source_author format string and rendered as HTML.
            if (s.isNullOrEmpty()) {
                if (authorView != null) {
                    authorView.visibility = View.GONE
                }
            } else {
                val authorText = itemView.context.resources.getString(R.string.source_author, s)
                authorView?.apply {
                    // Links inside the author text go to onNewsLinkClicked, not onUrlClicked.
                    setHtmlText(this, authorText, object : LinkListener {
                        override fun onLinkClicked(link: String) {
                            listener.onNewsLinkClicked(link)
                        }
                    })
                    attachSelectionCallback(this, listener)
                    visibility = View.VISIBLE
                }
            }
        }

        private fun bindTitle(s: String?) {
            // A null or empty title hides the view. Otherwise the title is rendered as HTML with
            // the same link and selection handling as the author.
            if (s.isNullOrEmpty()) {
                if (titleView != null) {
                    titleView.visibility = View.GONE
                }
            } else {
                titleView?.apply {
                    setHtmlText(this, s, object : LinkListener {
                        override fun onLinkClicked(link: String) {
                            listener.onNewsLinkClicked(link)
                        }
                    })
                    attachSelectionCallback(this, listener)
                    visibility = View.VISIBLE
                }
            }
        }

    }

}
