/*
 * Supplies the pages of a full-screen photo pager. Each page inflates its layout, scales the photo
 * URL to the screen width and loads it through Glide into a zoomable PhotoView, switching between
 * spinner, image and error views. The page at the initial position can first show an already known
 * thumbnail as a preview. Every successful full load also fetches the image as a File into
 * fileMap, keyed by page position. Taps go to the GalleryListener as dismissals.
 * setInitialPosition and setThumbnailUrl only affect pages instantiated after they are called.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import ru.fenroria.news.lib.news.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.Photo
import unnamed.ImageSpec
import unnamed.scaleImageUrl
import unnamed.getScreenWidth
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import unnamed.inflate
import unnamed.setVisible

/**
 * Controls behaviour of viewpager
 */
class GalleryAdapter(
        val context: Context,
        val glide: RequestManager,
        val listener: AbstractGalleryAdapter.GalleryListener
) : AbstractGalleryAdapter<Photo>() {

    /**
     * Page position to downloaded image file. It is filled asynchronously by storeFileToMap, and a
     * later load of the same page overwrites its entry.
     */
    val fileMap = mutableMapOf<Int, File>()
    /**
     * The getter builds a new RequestOptions on each access, with fit-center scaling and Glide's
     * automatic disk cache strategy.
     */
    private val imageOptions
        @Suppress("UNCHECKED_CAST")
        get() = (RequestOptions().fitCenter() as RequestOptions)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    /**
     * Empty means no preview, so every page takes the plain load path in instantiateItem.
     */
    private var thumbnailUrl: String = ""
    private var initialPosition = NO_POSITION

    /**
     * Caps the requested image at the device screen width, so the server URL is scaled to what a
     * full-screen page can show.
     */
    private fun getUrl(galleryItem: Photo): String {
        val imageParams = ImageSpec(
                url = galleryItem.url,
                maxWidth = getScreenWidth(context),
                enabled = true)

        return scaleImageUrl(imageParams, 1f, false)
    }

    /**
     * A new FullscreenImageListener is attached per call, so retries from the error button get
     * fresh view and position bindings.
     */
    private fun loadFullscreenImage(url: String, options: RequestOptions,
                                    imageView: PhotoView, progressBar: ProgressBar, errorView: View, position: Int) {
        glide
                .load(url)
                .apply(options)
                .listener(FullscreenImageListener(
                        imageView = imageView,
                        progressBar = progressBar,
                        errorView = errorView,
                        adapter = this,
                        url = url,
                        position = position))
                .into(imageView)
    }

    /**
     * Loads the full image with previewUrl as a Glide thumbnail request drawn first. Both the
     * thumbnail's and the main request's callbacks report onPageSelected, so one load can report
     * it twice: once for the preview and once for the full image. The spinner is not used on this
     * path.
     */
    private fun loadWithPreviewImage(previewUrl: String, url: String,
                                     options: RequestOptions, imageView: PhotoView, errorView: View, position: Int) {
        glide
                .load(url)
                .apply(options)
                .thumbnail(glide.load(previewUrl).dontAnimate()
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable, model: Any,
                                                         target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                listener.onPageSelected(position)
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?,
                                                      target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                listener.onPageSelected(position)
                                return false
                            }
                        })
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        listener.onPageSelected(position)
                        storeFileToMap(url, position)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?,
                                              target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        listener.onPageSelected(position)
                        // Only the error view is made visible; the image view keeps whatever the
                        // preview left in it.
                        errorView.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(imageView)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun storeFileToMap(url: String, position: Int) {
        glide
                .asFile()
                .load(url)
                .listener(object : RequestListener<File> {
                    override fun onResourceReady(resource: File, model: Any, target: Target<File>?,
                                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        fileMap[position] = resource
                        return true
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                        return true
                    }
                })
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = container.inflate(R.layout.view_gallery_item)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        val errorStateView = itemView.findViewById<View>(R.id.errorStateView)
        val button = itemView.findViewById<Button>(R.id.errorButton)
        val imageView = itemView.findViewById<PhotoView>(R.id.galleryImage)

        // The tag holds the page index, so the PhotoView of a given page can be matched to its
        // position.
        imageView.tag = position
        itemView.setOnClickListener { listener.onDismiss() }
        imageView.setOnViewTapListener { _, _, _ -> listener.onDismiss() }

        val currentItem = galleryList[position]

        val options = imageOptions

        val url = getUrl(currentItem)

        // Example: after setInitialPosition(3) and a non-empty setThumbnailUrl, page 3 uses the
        // preview path and all other pages show the spinner until the full image arrives. With
        // NO_POSITION no page index can match, so the preview path is never taken.
        when {
            position == initialPosition && thumbnailUrl.isNotEmpty() -> {
                loadWithPreviewImage(thumbnailUrl, url, options, imageView, errorStateView, position)
            }
            else -> {
                progressBar.visibility = View.VISIBLE
                imageView.visibility = View.INVISIBLE
                loadFullscreenImage(url, options, imageView, progressBar, errorStateView, position)
            }
        }

        // A retry always uses the plain full-screen load, even on the initial page, and first
        // restores the loading state.
        button.setOnClickListener {
            progressBar.setVisible(true)
            imageView.setVisible(false)
            errorStateView.setVisible(false)
            loadFullscreenImage(url, options, imageView, progressBar, errorStateView, position)
        }

        // Index 0 inserts the page at the front of the container's children.
        container.addView(itemView, 0)
        // The pager uses this view as the key object for the page.
        return itemView
    }

    fun setInitialPosition(initialPosition: Int) {
        this.initialPosition = initialPosition
    }

    fun setThumbnailUrl(thumbnailUrl: String) {
        this.thumbnailUrl = thumbnailUrl
    }

    companion object {
        /**
         * Page indices start at 0, so -1 matches no page.
         */
        const val NO_POSITION = -1
    }
}
