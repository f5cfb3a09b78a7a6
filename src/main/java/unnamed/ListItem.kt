/*
 * Shows DetailsPhotoItem rows in a RecyclerView through PhotoViewHolder. onCreateViewHolder sizes
 * each holder by the parent's width. Binding sizes the image from ImageSpec, shows the title and
 * author as HTML, and loads the resized URL into the ImageView through Glide. Separately, the same
 * URL is downloaded as a File so the share button has something to send. The holder remembers the
 * last requested URL and keeps a downloaded file only if it matches, so a recycled holder never
 * shares an earlier photo.
 */
package unnamed

import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import java.io.File
import kotlin.math.roundToInt

class ListItem(
    private val listener: ExchangeView,
    private val fontController: FontController,
    private val glide: RequestManager
) : AdapterDelegate<List<Any?>>() {

    inner class PhotoViewHolder(
        itemView: View,
        private val maxWidth: Int,
        fontController: FontController
    ) : BasePollViewHolder(itemView, fontController), Refreshable,
        TextScalable {

        private val photoView: ImageView = itemView.findViewById(R.id.photo)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val authorView: TextView = itemView.findViewById(R.id.author)
        private val shareView: ImageView = itemView.findViewById(R.id.share)
        /**
         * Stays null until the download for the current URL finishes; until then, sharing does
         * nothing.
         */
        private var cachedFile: File? = null
        /**
         * URL of the latest download request, compared in the Glide callback to drop stale
         * results.
         */
        private var cachedFileUrl: String? = null

        /**
         * Captured once at construction so repeated setTextScale calls scale from the base size
         * instead of compounding.
         */
        private val titleOriginalTextSize = titleView.textSize

        fun bind(photo: DetailsPhotoItem, lastPhoto: Boolean) {
            updateTextScale()
            val spec = ImageSpec(
                photo.url,
                photo.width,
                photo.height,
                maxWidth
            )
            val imageSize = spec.computeImageSize()
            // The layout params are set before the load starts, so the view takes its computed
            // size before the image arrives.
            photoView.layoutParams.width = imageSize.first
            photoView.layoutParams.height = imageSize.second

            bindTitle(photo.title)
            bindAuthor(
                photo.author,
                photo.authorUrl
            )
            val url = spec.resizeSuffixUrl()
            loadPhoto(url)
            loadImageFile(url)
            photoView.setOnClickListener {
                onPhotoClick(
                    photo,
                    url,
                    it
                )
            }
            // lastPhoto comes from hasPhotoItem, so the share button is hidden whenever any item
            // in the list is a SharingRestrictedItem.
            if (lastPhoto) {
                shareView.gone()
            } else {
                shareView.visible()
                shareView.setOnClickListener(::onShareClick)
            }
        }

        /**
         * Opens the listener's menu for the photo's gallery with the resized URL, anchored to
         * photoView.
         */
        private fun onPhotoClick(photo: DetailsPhotoItem, url: String, view: View) {
            listener.showMenu(
                photo.gallery,
                url,
                photoView
            )
        }

        private fun onShareClick(view: View) {
            shareFile(cachedFile)
        }

        private fun loadPhoto(url: String) {
            val options = ImageRequestOptions()
                .dontAnimate()
                .diskCacheStrategy(CacheStrategy.AUTOMATIC)
                .placeholder(R.color.background_middle)
                .centerInside()
            val uri = Uri.parse(url)
            glide.load(uri)
                .apply(options)
                .into(photoView)
        }

        private fun bindAuthor(author: String?, authorURL: String?) {
            authorView.run {
                // A null or empty author hides the view; otherwise the author is inserted into the
                // source_author string.
                if (author.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    setHtmlText(
                        itemView.context.resources.getString(
                            R.string.source_author,
                            author
                        ),
                        object : LinkClickListener {
                            // Tapping a link inside the author text shows the link's text as a
                            // toast.
                            override fun onText(link: String) {
                                listener.showToast(link)
                            }
                        })
                    authorView.attachSelectionCallback(
                        listener
                    )
                    visibility = View.VISIBLE
                }
            }
        }

        private fun bindTitle(title: String?) {
            if (title.isNullOrEmpty()) {
                titleView.visibility = View.GONE
            } else {
                titleView.setHtmlText(
                    title,
                    object : LinkClickListener {
                        override fun onText(link: String) {
                            listener.showToast(link)
                        }
                    })

                titleView.attachSelectionCallback(
                    listener
                )
                titleView.visibility = View.VISIBLE
            }
        }

        override fun setTextScale(textScale: Float) {
            // Example: a 40px original title size and a scale of 1.5 give 60px. The author view
            // gets the same size, derived from the title's original size.
            val scaled = (titleOriginalTextSize * textScale).roundToInt()
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled.toFloat())
            authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled.toFloat())
        }

        fun setCachedFile(file: File?) {
            this.cachedFile = file
        }

        /**
         * Always returns true. Sharing and the NEWS content report happen only when a file has
         * been downloaded.
         */
        private fun shareFile(file: File?): Boolean {
            file?.let {
                itemView.context.share(it)
                reportContent(
                    "",
                    ContentType.NEWS
                )
            }
            return true
        }

        private fun loadImageFile(url: String) {
            // The URL is recorded and the file cleared before the request starts, so a share
            // tapped during the download finds no file rather than the previous photo.
            cachedFileUrl = url
            setCachedFile(null)
            glide.l()
                .load(url)
                .N0(object : ImageLoadListener<File> {
                    override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: ImageTarget<File>?,
                        dataSource: ImageDataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A holder may have been rebound to another URL since this request began.
                        // Only a file for the current URL is kept.
                        if (cachedFileUrl == url) {
                            setCachedFile(resource)
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: ImageTarget<File>,
                        isFirstResource: Boolean
                    ): Boolean = true
                })
                // original image size
                .Z0(Int.MIN_VALUE, Int.MIN_VALUE)
        }

        override fun getView(position: Int): View = photoView

        override fun recycle() {
            // Clears the Glide request on photoView when the holder is recycled.
            photoView.clearGlide()
        }
    }

    private fun hasPhotoItem(list: List<*>) =
        list.find { it is SharingRestrictedItem } != null

    override fun isForViewType(items: List<Any?>, position: Int): Boolean =
        items[position] is DetailsPhotoItem

    override fun onBindViewHolder(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        val photoViewHolder = holder as PhotoViewHolder
        val photo = items[position] as DetailsPhotoItem
        // The whole list is scanned on each bind to decide whether the share button is shown.
        photoViewHolder.bind(photo, hasPhotoItem(items))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // parent.getWidth() is read when the holder is created and returns 0 if the parent has not
        // been laid out yet.
        return PhotoViewHolder(
            parent.inflate(R.layout.details_item_photo),
            parent.getWidth(),
            fontController
        )
    }
}
