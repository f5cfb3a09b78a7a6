/*
 * Builds gallery pages of article photos: each page inflates a slide, requests a width-scaled
 * image through Glide and reports taps to the details listener. The image stays invisible until
 * ImageLoadListener reveals it and hides the progress bar.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.news.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ImageSpec
import unnamed.DetailsClickListener
import unnamed.Photo
import com.bumptech.glide.request.RequestOptions
import unnamed.scaleImageUrl
import unnamed.inflate

internal class DetailsGalleryAdapter(
    val context: Context,
    val listener: DetailsClickListener,
    val width: Int,
    val glide: RequestManager
) : AbstractGalleryAdapter<Photo>() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.view_gallery_slide)
        val image = view.findViewById<ImageView>(R.id.slideImage)
        val bar = view.findViewById<ProgressBar>(R.id.progressBar)
        image.visibility = View.INVISIBLE
        image.tag = position
        val item = galleryList[position]
        val imageUrl = getImageUrl(item)
        loadImage(imageUrl, image, bar)

        // Reports the photo's own index rather than the page position, along with the scaled URL
        // that was loaded.
        image.setOnClickListener {
            listener.onPhotoClicked(item.index, imageUrl, image)
        }
        // Returning the inflated view matches the base class, which treats this object as the page
        // View.
        container.addView(view, 0)
        return view
    }

    private fun loadImage(url: String, view: ImageView, bar: ProgressBar) {
        val options = RequestOptions()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
        glide
            .load(url)
            .apply(options)
            .listener(ImageLoadListener(view, bar))
            .into(view)
    }

    /**
     * Caps the requested image at the adapter's width before handing the spec to scaleImageUrl.
     */
    private fun getImageUrl(photo: Photo) = ImageSpec(
        url = photo.url,
        maxWidth = width
    )
        .let { scaleImageUrl(it, 1f, false) }

}
