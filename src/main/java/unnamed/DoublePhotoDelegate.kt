/*
 * Renders a news-detail row with two photos and a draggable slider, as an adapter delegate for a
 * RecyclerView whose items are a List<Any>. The delegate claims positions holding a
 * DoublePhotoItem, builds a holder sized from the parent's width, and binds the item into it. The
 * holder sizes both images from the left photo's aspect, loads them with Glide, and forwards photo
 * and link clicks to the NewsDetailsListener. Touches on the slider move it and change the left
 * image's width, and font-scale changes resize the caption and author texts.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DoublePhotoDelegate(
    private val listener: NewsDetailsListener,
    private val fontController: FontController,
    val glide: RequestManager
) : AdapterDelegate<List<Any>>() {


    override fun isForViewType(items: List<Any>, position: Int): Boolean = isDoublePhotoItem(items, position)
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindDoublePhotoItem(items, position, holder, payloads)
    }
    /**
     * The holder keeps parent.width as read at creation time, and every item bound to it is sized
     * from that one value.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DoublePhotoViewHolder(
            parent.inflate(R.layout.details_item_double_photo),
            fontController, parent.width
        )

    protected fun isDoublePhotoItem(items: List<Any>, position: Int): Boolean {
        return items[position] is DoublePhotoItem
    }

    protected fun bindDoublePhotoItem(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // These casts rely on isForViewType accepting only DoublePhotoItem positions and on
        // onCreateViewHolder building only DoublePhotoViewHolder.
        val viewHolder = holder as DoublePhotoViewHolder
        val item = items[position] as DoublePhotoItem
        viewHolder.bind(item)
    }

    inner class DoublePhotoViewHolder(
        itemView: View,
        fontController: FontController,
        private val width: Int
    ) : FontSizeChangeableVewHolder(itemView, fontController), View.OnTouchListener, Refreshable, TransitionViewProvider {
        private val imageContainer: View = itemView.findViewById(R.id.imageContainer)
        private val leftImage: ImageView = itemView.findViewById(R.id.doubleImageLeft)
        private val rightImage: ImageView = itemView.findViewById(R.id.doubleImageRight)
        private val imageSlider: View = itemView.findViewById(R.id.imageSlider)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val authorFirst: TextView = itemView.findViewById(R.id.authorFirst)
        private val authorSecond: TextView = itemView.findViewById(R.id.authorSecond)
        /**
         * Horizontal gap between the slider's x and the finger, recorded on ACTION_DOWN so the
         * slider does not jump under the finger when dragging starts.
         */
        private var touchOffset = 0f
        /**
         * Captured once, in pixels, before any scaling, so that repeated changeFontSize calls
         * scale from this base and do not compound.
         */
        private val defaultTextSize = description.textSize

        init {
            // The holder is never recycled, so the slider position and left width set by dragging
            // stay with this row. The touch listener is therefore attached only once.
            setIsRecyclable(false)
            imageSlider.setOnTouchListener(this)
        }

        fun bind(doublePhotoItem: DoublePhotoItem) {
            startListeningFontChanges()
            // Height comes from the left photo's dimensions at the full row width and is reused
            // for both images and the slider, so the right photo is shown at the left photo's
            // aspect.
            val height = computeImageSize(ImageSpec("", doublePhotoItem.leftPhoto.width, doublePhotoItem.leftPhoto.height, width)).second
            // The left image starts at half width, which matches the slider being centred below.
            // Dragging later changes this width.
            leftImage.layoutParams.width = width / 2
            leftImage.layoutParams.height = height
            rightImage.layoutParams.width = width
            rightImage.layoutParams.height = height
            imageSlider.layoutParams.height = height
            // Centres the slider. For a 1000 px container and a 40 px slider, x = 500 - 20 = 480.
            imageSlider.x =
                ((imageContainer.right - imageContainer.left) / 2 - imageSlider.width / 2).toFloat()
            val leftPhotoUrl = resizeSuffixUrl(ImageSpec(doublePhotoItem.leftPhoto.url, doublePhotoItem.leftPhoto.width, doublePhotoItem.leftPhoto.height,width))
            val rightPhotoUrl = resizeSuffixUrl(ImageSpec(doublePhotoItem.rightPhoto.url, doublePhotoItem.rightPhoto.width, doublePhotoItem.rightPhoto.height, width))
            // Both photos are requested at the full row width and the shared height, even though
            // the left view starts at half width.
            loadPhoto(leftPhotoUrl,leftImage, Pair(width,height))
            loadPhoto(rightPhotoUrl,rightImage, Pair(width,height))
            // The URLs passed on are the resized ones that were loaded, together with each photo's
            // index. getTransitionView maps index 0 to the left view and any other index to the
            // right view.
            leftImage.setOnClickListener { listener.onPhotoClicked(doublePhotoItem.leftPhoto.index, leftPhotoUrl, null) }
            rightImage.setOnClickListener { listener.onPhotoClicked(doublePhotoItem.rightPhoto.index, rightPhotoUrl, null) }
            bindDescription(doublePhotoItem.description)
            bindAuthor(doublePhotoItem.leftPhoto.author, authorFirst, R.string.photo_author_first)
            bindAuthor(doublePhotoItem.rightPhoto.author, authorSecond, R.string.photo_author_second)
        }

        private fun loadPhoto(url: String, view: ImageView, size: Pair<Int, Int>) {
            // Decodes at the target size with centre cropping and automatic disk caching, and
            // shows the background colour until the image arrives.
            val options: GlideRequestOptions = GlideRequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(size.first,size.second)
                .placeholder(R.color.background_middle)
                .centerCrop() as GlideRequestOptions
            glide
                .load(Uri.parse(url))
                .apply(options)
                .into(view)
        }

        /**
         * Formats the author into the given string resource. A null or empty author hides the view
         * with GONE, so it takes no space.
         */
        private fun bindAuthor(text: String?, view: TextView, resId: Int) {
            if (text != null && text.isNotEmpty()) {
                val fullText = itemView.context.resources.getString(resId, text)
                // Links inside the HTML are forwarded to listener.onNewsLinkClicked.
                setHtmlText(view, fullText, object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        listener.onNewsLinkClicked(link)
                    }
                })
                attachSelectionCallback(view, listener)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        private fun bindDescription(text: String?) {
            if (text != null && text.isNotEmpty()) {
                setHtmlText(description, text, object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        listener.onNewsLinkClicked(link)
                    }
                })
                attachSelectionCallback(description, listener)
                description.visibility = View.VISIBLE
            } else {
                description.visibility = View.GONE
            }
        }

        override fun changeFontSize(scale: Float) {
            // Example: a 42 px default at scale 1.25 gives 52.5, which rounds to 53 px. The author
            // lines use the description's default size, not their own.
            val textSize: Int = (defaultTextSize * scale).roundToInt()
            description.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            authorFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            authorSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }


        override fun release() {
            clearImages(leftImage, rightImage)
        }

        // Dragging the slider moves it inside the container and resizes the left image up to it
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Finger x relative to the row: rawX is in screen coordinates, and itemView.left is
            // the row's offset within its parent.
            val x = event.rawX - itemView.left
            // Only DOWN and MOVE are consumed. UP, CANCEL and all other actions return false and
            // leave touchOffset unchanged.
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Keeps parent views such as the RecyclerView from taking the gesture as a
                    // scroll while the slider is dragged.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // Clamps the slider so its centre stays inside the container: x ranges from
                    // left - w/2 to right - w/2, where w is the slider width.
                    var newX = max((imageContainer.left - imageSlider.width / 2).toFloat(), x + touchOffset).toInt()
                    newX = min(newX, imageContainer.right - imageSlider.width / 2)
                    imageSlider.x = newX.toFloat()
                    // The left width is the distance from the container's left edge to the slider
                    // centre. Example: with a container spanning 0 to 1000 and a 40 px slider,
                    // dragging past the right end clamps newX to 980, giving 980 + 20 = 1000. At
                    // the left limit, -20, the width is 0.
                    leftImage.layoutParams.width = newX - imageContainer.left + imageSlider.width / 2
                    leftImage.requestLayout()
                }
                MotionEvent.ACTION_DOWN -> {
                    // Returning true for ACTION_DOWN is what lets this listener receive the
                    // ACTION_MOVE events that follow.
                    touchOffset = imageSlider.x - x
                }
                else -> return false
            }
            return true
        }

        override fun getTransitionView(index: Int): View = if (index == 0) leftImage else rightImage
    }
}
