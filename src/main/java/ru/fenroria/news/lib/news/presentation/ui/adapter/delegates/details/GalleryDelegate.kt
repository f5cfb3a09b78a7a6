/*
 * Shows a gallery entry in the news details list as a swipeable pager of photos, with a page
 * indicator and a caption holding a title and an author. The delegate claims positions that hold a
 * GalleryItem, inflates the row and passes binding to the inner holder. Each bind builds a new
 * gallery adapter, attaches it to the pager and indicator, and fills the caption from the first
 * photo. The caption is then refreshed whenever a page is selected. Link taps in the caption go to
 * the shared details listener, and the caption's text size follows the font controller.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ui.ViewPagerFixed
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.CirclePageIndicator
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.AbstractGalleryAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.DetailsGalleryAdapter
import unnamed.FontController
import unnamed.Photo
import unnamed.GalleryItem
import unnamed.LinkListener
import unnamed.DetailsClickListener
import unnamed.NewsLinkHandler
import unnamed.Recyclable
import unnamed.TransitionViewProvider
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import unnamed.inflate

class GalleryDelegate(
    private val listener: DetailsClickListener,
    private val glide: RequestManager,
    private val fontController: FontController
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GalleryItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as GalleryItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent's width is read once, when the holder is created, and every gallery adapter
        // this holder builds receives that value.
        return ViewHolder(parent.inflate(R.layout.details_item_gallery), fontController, parent.width)
    }

    private inner class ViewHolder(itemView: View,
                           fontController: FontController,
                           private val width: Int,
    ) : FontSizeChangeableVewHolder(
        itemView, fontController
        ), Recyclable, TransitionViewProvider {

        private val pager: ViewPagerFixed = itemView.findViewById(R.id.galleryPager)
        private val indicator: CirclePageIndicator = itemView.findViewById(R.id.circlePageIndicator)
        val title: TextView = itemView.findViewById(R.id.title)
        val author: TextView = itemView.findViewById(R.id.author)
        /**
         * Captured from the title once at construction, in pixels. changeFontSize always scales
         * from this base, so repeated scale changes do not compound, and the author line uses the
         * same base.
         */
        private val defaultTextSize = title.textSize

        fun bind(galleryItem: GalleryItem) {
            startListeningFontChanges()

            // A new adapter is made on every bind, and its images are set before it is attached to
            // the pager.
            val adapter: AbstractGalleryAdapter<Photo> = DetailsGalleryAdapter(itemView.context, listener, width, glide)
            adapter.images = galleryItem.images
            pager.adapter = adapter
            // The indicator is linked only after the pager has its adapter.
            indicator.setViewPager(pager)

            // With no images, this bind leaves the caption views as they were.
            if (galleryItem.images.isNotEmpty()) {
                applyTitle(galleryItem.images[0].title, title)
                applyAuthor(galleryItem.images[0].author, author)
            }

            pager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Skips a selected page that has no matching photo, for example position 3
                    // when the item has three images.
                    if (position >= galleryItem.images.size) return
                    val imageInfo = galleryItem.images[position]
                    applyTitle(imageInfo.title, title)
                    applyAuthor(imageInfo.author, author)
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

            })
        }

        /**
         * Jumps to the page without animation, then returns the view whose tag equals the
         * position, so it relies on the pages being tagged with their index.
         */
        override fun getTransitionView(position: Int): View {
            pager.setCurrentItem(position, false)
            return pager.findViewWithTag(position)
        }

        /**
         * Wraps the author in the source_author string and renders it as HTML, with link taps
         * forwarded to onNewsLinkClicked. The view is hidden entirely when the author is null or
         * empty.
         */
        private fun applyAuthor(author: String?, view: TextView) {
            if (!author.isNullOrEmpty()) {
                setHtmlText(
                    view,
                    view.context.resources.getString(R.string.source_author, author),
                    object : LinkListener {
                        override fun onLinkClicked(link: String) {
                            listener.onNewsLinkClicked(link)
                        }
                    })
                NewsLinkHandler.attach(view, listener)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Same flow as applyAuthor, but the title is rendered as is, with no string template
         * around it.
         */
        private fun applyTitle(title: String?, view: TextView) {
            if (!title.isNullOrEmpty()) {
                setHtmlText(view, title, object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        listener.onNewsLinkClicked(link)
                    }
                })
                NewsLinkHandler.attach(view, listener)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        override fun onRecycled() {
            // Detaching the adapter releases the pager's pages when the row is recycled.
            pager.adapter = null
        }

        override fun changeFontSize(scale: Float) {
            // Example: a base of 42 px at scale 1.25 gives 52.5, which rounds to 53 px for both
            // caption lines.
            val size = (defaultTextSize * scale).roundToInt().toFloat()
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            author.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
