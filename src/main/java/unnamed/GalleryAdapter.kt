/*
 * Pager adapter that inflates one zoomable photo page per item and loads its image with Glide.
 * When a thumbnail URL is set, the primary page loads the full image behind a thumbnail request.
 * Every other page, and every retry, shows a progress bar until one request either succeeds or
 * falls into an error view. A successful full load fetches the same URL again as a file into
 * cachedFiles, keyed by position.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import ru.fenroria.news.lib.news.R

internal class GalleryAdapter(
    private val context: Context,
    private val glide: RequestManager,
    val listener: BasePagerAdapter.Listener
) : BasePagerAdapter<Photo>() {

    companion object

    /**
     * Empty means no thumbnail. Only a non-empty value enables the thumbnail path in
     * instantiateItem.
     */
    private var thumbnailUrl = ""

    /**
     * -1 matches no page until setPrimaryPosition is called.
     */
    private var primaryPosition = -1

    private fun loadImage(
        url: String,
        options: GlideRequestOptions,
        imageView: PhotoView,
        progressBar: ProgressBar,
        errorView: View,
        position: Int
    ) {
        // Each call starts a new request into the same PhotoView. The listener toggles this page's
        // views and, on success, caches the file.
        glide.load(url)
            .apply(options)
            .listener(GlideImageListener(imageView, progressBar, errorView, this, url, position))
            .into(imageView)
    }

    // Loads the thumbnail URL and caches the full-size image file once it is shown.
    private fun loadThumbnailThenFull(
        thumbnailUrl: String,
        url: String,
        options: GlideRequestOptions,
        imageView: PhotoView,
        position: Int
    ) {
        // Despite its name, this request loads the full-size url, and the thumbnail request is
        // attached to it below.
        val thumbnailRequest = glide.load(url).apply(options)
        val thumbnailBuilder = (glide.load(thumbnailUrl).t() as RequestBuilder<Drawable>)
            .listener(object : ImageLoadListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: ImageTarget<Drawable>,
                    dataSource: ImageDataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The thumbnail's success or failure both report the page as loaded. The
                    // listener can therefore hear about one position twice: once here and once
                    // from the full request.
                    listener.onImageLoaded(position)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    listener.onImageLoaded(position)
                    return false
                }
            })

        val fullRequest = thumbnailRequest
            .thumbnail(thumbnailBuilder)
            .listener(object : ImageLoadListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: ImageTarget<Drawable>,
                    dataSource: ImageDataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    listener.onImageLoaded(position)
                    // Only a successful full image starts the file download. A failed one still
                    // reports the page as loaded but caches nothing.
                    cacheFile(url, position)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    listener.onImageLoaded(position)
                    return false
                }
            })

        fullRequest.into(imageView)
    }

    private fun cacheFile(
        url: String,
        position: Int
    ) {
        // Downloads the url again as a File at original size, since Int.MIN_VALUE is Glide's
        // original-size value. There is no view target, so this listener is the only consumer.
        glide.asFile()
            .load(url)
            .listener(object : ImageLoadListener<File> {
                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: ImageTarget<File>?,
                    dataSource: ImageDataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A later success for the same position overwrites the earlier file. Returning
                    // true marks the result handled, because nothing else receives it.
                    cachedFiles[position] = resource
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    return true
                }
            })
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.view_gallery_item)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val errorView = view.findViewById<View>(R.id.errorStateView)
        val errorButton = view.findViewById<Button>(R.id.errorButton)
        val imageView = view.findViewById<PhotoView>(R.id.galleryImage).also { it.tag = position }

        view.setOnClickListener {
            listener.onTap()
        }
        imageView.setOnViewTapListener { _, _, _ ->
            listener.onTap()
        }

        val item = items[position]
        val requestOptions = createOptions()
        val url = context.buildCacheKey(item)

        // Example: with primaryPosition 2 and a thumbnail set, page 2 takes the thumbnail path and
        // leaves the progress and error views as inflated. Page 3 shows the progress bar and loads
        // once. An empty thumbnail URL sends page 2 the plain way as well.
        if (position == primaryPosition && thumbnailUrl.isNotEmpty()) {
            loadThumbnailThenFull(thumbnailUrl, url, requestOptions, imageView, position)
        } else {
            progressBar.visibility = View.VISIBLE
            imageView.visibility = View.INVISIBLE

            loadImage(url, requestOptions, imageView, progressBar, errorView, position)
        }

        // Retry always uses the plain path, even on the primary page, and resets the views before
        // loading.
        errorButton.setOnClickListener {
            progressBar.setVisible(true)
            imageView.setVisible(false)
            errorView.setVisible(false)
            loadImage(url, requestOptions, imageView, progressBar, errorView, position)
        }
        container.addView(view, 0)

        return view
    }

    /**
     * The string built here is the URL that every request and file download for the page uses. It
     * is derived from the photo url, its left and top margins and the screen width.
     */
    private fun Context.buildCacheKey(item: Photo): String {
        return resizeSuffixUrl(
            ImageSpec(
                item.url,
                item.leftMargin,
                item.topMargin,
                getScreenWidth(),
                true
            )
        )
    }

    private fun createOptions(): GlideRequestOptions {
        return GlideRequestOptions()
            .clone()
            .diskCacheStrategy(DiskCacheStrategy.e)
    }

    /**
     * Takes effect only for pages instantiated after the call. Pages already built keep the load
     * path they started with.
     */
    fun setPrimaryPosition(position: Int) {
        primaryPosition = position
    }

    fun setThumbnailUrl(thumbnailUrl: String) {
        this.thumbnailUrl = thumbnailUrl
    }

    /**
     * Keyed by page position and written only by cacheFile. Nothing in this class removes entries.
     */
    val cachedFiles: MutableMap<Int, File> = mutableMapOf()

    private class GlideImageListener(
        private val imageView: PhotoView,
        private val progressBar: ProgressBar,
        private val errorView: View,
        private val adapter: GalleryAdapter,
        private val url: String,
        private val position: Int
    ) : ImageLoadListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: ImageTarget<Drawable>,
            dataSource: ImageDataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Success shows the photo, hides both other views, then starts the file download for
            // this url and position.
            imageView.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            errorView.visibility = View.INVISIBLE
            adapter.cacheFile(url, position)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: ImageTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Failure shows only the error view, whose button restarts loadImage.
            imageView.visibility = View.INVISIBLE
            progressBar.visibility = View.INVISIBLE
            errorView.visibility = View.VISIBLE
            return false
        }
    }
}
