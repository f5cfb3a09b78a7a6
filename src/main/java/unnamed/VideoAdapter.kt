package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

class VideoAdapter(
    private val listener: ExchangeView,
    private val glide: RequestManager
) : AdapterDelegate() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is VideoItem
    }

    override fun bindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        val viewHolder = holder as VideoViewHolder
        viewHolder.bind(items[position] as VideoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent width at creation time becomes the target width for image sizing.
        return VideoViewHolder(inflate(parent, R.layout.details_item_video), parent.width)
    }

    inner class VideoViewHolder(
        itemView: View,
        private val width: Int
    ) : RecyclerView.ViewHolder(itemView), Refreshable {

        private val photoView = itemView.findViewById<ImageView>(R.id.photo)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val authorView = itemView.findViewById<TextView>(R.id.author)

        /**
         * Cancels a pending image load so a recycled holder does not receive an outdated picture.
         */
        override fun release() {
            photoView?.cancelGlide()
        }

        fun bind(videoItem: VideoItem) {
            val photo = videoItem.photo()
            if (photoView != null) {
                setVisible(photoView, true)
            }
            // The source dimensions and the available width produce both the view size and the
            // resize URL, keeping the layout and the requested image aligned.
            val imageSpec = ImageSpec(photo.url(), photo.width(), photo.height(), width)
            val (imageWidth, imageHeight) = computeImageSize(imageSpec)
            // The view is sized before loading so the placeholder already takes the final space,
            // avoiding a jump when the image arrives.
            photoView?.layoutParams?.width = imageWidth
            photoView?.layoutParams?.height = imageHeight
            loadPhoto(resizeSuffixUrl(imageSpec))
            bindTitle(videoItem.title())
            bindAuthor(videoItem.author())
            itemView.setOnClickListener { listener.openUrl(videoItem.url()) }
        }

        private fun loadPhoto(s: String) {
            // No transform is applied since the view already has the computed size.
            val requestOptions = GlideRequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCachePolicy.RESOURCE)
                .placeholder(R.color.background_middle)
                .dontTransform()
            photoView?.let { glide.load(Uri.parse(s)).apply(requestOptions).into(it) }
        }

        private fun bindAuthor(s: String?) {
            // A null or empty author hides the view instead of showing an empty line.
            if (s.isNullOrEmpty()) {
                if (authorView != null) {
                    authorView.visibility = View.GONE
                }
            } else {
                val authorText = itemView.context.resources.getString(R.string.source_author, s)
                authorView?.apply {
                    // Link taps in the HTML text show a toast with the link rather than opening
                    // it.
                    HtmlUtils.setHtmlText(this, authorText, object : LinkClickListener {
                        override fun onLinkClick(link: String) {
                            listener.showToast(link)
                        }
                    })
                    attachSelectionCallback(this, listener)
                    visibility = View.VISIBLE
                }
            }
        }

        private fun bindTitle(s: String?) {
            // A null or empty title hides the view.
            if (s.isNullOrEmpty()) {
                if (titleView != null) {
                    titleView.visibility = View.GONE
                }
            } else {
                // Visibility is reset to visible because a recycled holder may have hidden it
                // earlier.
                titleView?.apply {
                    HtmlUtils.setHtmlText(this, s, object : LinkClickListener {
                        override fun onLinkClick(link: String) {
                            listener.showToast(link)
                        }
                    })
                    attachSelectionCallback(this, listener)
                    visibility = View.VISIBLE
                }
            }
        }

    }

}
