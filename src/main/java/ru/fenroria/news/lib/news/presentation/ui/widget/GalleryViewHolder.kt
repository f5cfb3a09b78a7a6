/*
 * Drives a photo gallery layout made of a ViewPager backed by GalleryAdapter, a counter, a
 * caption, an author line and a chevron. updateImages loads photos into the adapter, and
 * bindPhotoInfo fills the text views for one HeaderCard. Page changes go first to
 * onPageSelectedListener and then to sharedElementObserver. Each child view is looked up as
 * nullable, so a layout that lacks any of them simply skips that part.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestManager
import java.util.Locale
import ru.fenroria.news.lib.core.ui.ViewPagerFixed
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import unnamed.setVisible
import ru.fenroria.news.lib.news.R
import unnamed.Photo
import unnamed.HeaderCard
import ru.fenroria.news.lib.news.presentation.ui.adapter.AbstractGalleryAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.GalleryAdapter
import unnamed.SharedElementObserver

class GalleryViewHolder(
    private val viewGroup: View,
    private val glide: RequestManager,
    val sharedElementObserver: SharedElementObserver,
    val onClickListener: () -> Unit,
    val onPageSelectedListener: (Int) -> Unit,
    private val chevronClickListener: (String) -> Unit = {}
) {

    fun getRootView() = viewGroup

    private val context: Context = viewGroup.context

    // Any of these views may be absent from the inflated layout; every later use goes through a
    // safe call.
    private val galleryPager: ViewPagerFixed? = viewGroup.findViewById(R.id.galleryPager)
    private val counterView: TextView? = viewGroup.findViewById(R.id.counter)
    private val captionView: LinkTextView? = viewGroup.findViewById(R.id.imageCaption)
    private val authorView: LinkTextView? = viewGroup.findViewById(R.id.imageAuthor)
    private val chevronView: ImageView? = viewGroup.findViewById(R.id.chevron)

    // The adapter's page callback casts the context to Activity to start its postponed enter
    // transition, so the root view must have an Activity context or the cast throws.
    private val adapter = GalleryAdapter(context, glide, object : AbstractGalleryAdapter.GalleryListener {
        override fun onPageSelected(position: Int) {
            (context as Activity).startPostponedEnterTransition()
        }

        override fun onDismiss() {
            onClickListener.invoke()
        }
    })

    init {

        // Keeps two pages on each side of the current one alive.
        galleryPager?.offscreenPageLimit = 2
        galleryPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onPageSelectedListener.invoke(position)
                sharedElementObserver.onPageSelected(position)
            }
        })

        galleryPager?.adapter = adapter

    }

    // Returns null when the adapter has no file map or no entry for that position.
    fun getPhotoFile(position: Int) = adapter.fileMap?.get(position)

    fun selectPage(position: Int) {
        // Jumps straight to the page with no smooth scroll.
        galleryPager?.setCurrentItem(position, false)
    }

    fun updateImages(photoList: List<Photo>, thumbnailUrl: String, position: Int) {

        // An empty list leaves the previously shown images in place.
        if (photoList.isEmpty()) return

        adapter.images = photoList
        adapter.setThumbnailUrl(thumbnailUrl)
        adapter.setInitialPosition(position)
        adapter.notifyDataSetChanged()
    }

    fun bindPhotoInfo(photoInfo: HeaderCard) {

        // The index is zero-based and is shown one-based: index 0 with count 5 is passed as 1 and
        // 5.
        counterView?.text = context.getString(R.string.galleryTitle, photoInfo.index + 1, photoInfo.count)

        if (photoInfo.title.isNotEmpty()) {
            captionView?.visibility = View.VISIBLE
            captionView?.let { setHtmlText(it, photoInfo.title, null) }
        } else {
            captionView?.visibility = View.GONE
        }

        if (photoInfo.author.isNotEmpty()) {
            authorView?.visibility = View.VISIBLE
            // An author string that already contains "фото" in any letter case is shown as it is.
            // Any other author is wrapped in the photo_author string.
            val authorText = if (photoInfo.author.lowercase(Locale.ROOT).contains("фото")) {
                photoInfo.author
            } else {
                context.resources.getString(R.string.photo_author, photoInfo.author)
            }
            authorView?.let { setHtmlText(it, authorText, null) }
        } else {
            authorView?.visibility = View.GONE
        }

        if (photoInfo.targetUrl.isNotEmpty()) {
            chevronView?.setVisible(true)
            // The listener captures this photoInfo, so each new bind replaces the target URL.
            chevronView?.setOnClickListener {
                onChevronClicked(photoInfo)
            }
        } else {
            chevronView?.setVisible(false)
        }

    }

    private fun onChevronClicked(photoInfo: HeaderCard) {
        // Passes only the target URL; the default listener does nothing.
        chevronClickListener.invoke(photoInfo.targetUrl)
    }
}
