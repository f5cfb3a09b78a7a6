/*
 * Builds one gallery slide per photo. Each slide inflates the slide layout, computes a
 * width-limited image URL, starts the image load and sends taps to the listener's menu. The image
 * stays invisible with the progress bar showing until the load listener reports success or
 * failure. Either outcome shows the image and hides the progress bar.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.engine.GlideException
import ru.fenroria.news.lib.news.R

class GalleryPagerAdapter(
    private val context: Context,
    private val listener: ExchangeView,
    private val maxWidth: Int,
    private val glide: com.bumptech.glide.h
) : BasePagerAdapter<Photo>() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.view_gallery_slide)
        val image = view.findViewById<ImageView>(R.id.slideImage)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        image.visibility = View.INVISIBLE
        image.tag = position
        val photo = pages[position]
        val imageUrl = buildUrl(photo)
        loadImage(imageUrl, image, progressBar)
        // The tap gives the menu the caption, the same resized URL that was loaded, and the image
        // view.
        image.setOnClickListener { listener.showMenu(photo.caption, imageUrl, image) }
        // The slide is inserted at index 0 of the container, and the inflated view itself is
        // returned as the page's object.
        container.addView(view, 0)
        return view
    }

    /**
     * Combines the photo's url and original dimensions with maxWidth, and resizeSuffixUrl turns
     * them into the URL that is actually loaded.
     */
    private fun buildUrl(photo: Photo): String {
        return resizeSuffixUrl(
            ImageSpec(
                photo.url,
                photo.width,
                photo.height,
                maxWidth
            )
        )
    }

    private fun loadImage(url: String, image: ImageView, progressBar: ProgressBar) {
        val futureTarget = glide
            .v(url)
            .b(
                n06().q()
                    .p(pg1.e)
                    .l()
            )
            .N0(object : ImageLoadListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable, model: Any, target: ImageTarget<Drawable>,
                    dataSource: ImageDataSource, isFirstResource: Boolean
                ): Boolean {
                    showImage()
                    // Both callbacks return false and treat failure like success, so the spinner
                    // never stays visible after a load ends.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    showImage()
                    return false
                }

                private fun showImage() {
                    image.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                }
            })
        futureTarget.L0(image)
    }

}
