/*
 * Adapter delegate for Photo items in an article's block list. It claims positions that hold a
 * Photo, inflates the image layout, and binds through an inner holder that uses the delegate's
 * listener and Glide. The holder starts listening for font changes on every bind and scales only
 * the caption, from the size the layout gave it.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.news.R
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.Photo
import unnamed.inflate

/**
 * An image of an article with its caption and author; a tap opens the gallery at the photo's place
 * among the article's photos.
 */
class PhotoDelegate(private val listener: DetailsClickListener,
                    private val fontController: FontController,
                    private val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is Photo

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            PhotoViewHolder(parent.inflate(R.layout.details_item_image), fontController)

    /**
     * The casts rely on isForViewType having chosen this delegate for the position. Payloads are
     * ignored, so any update rebinds the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) = (holder as PhotoViewHolder).bind(items[position] as Photo)

    inner class PhotoViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController) {

        private val image: ImageView = itemView.findViewById(R.id.photo)
        private val caption: TextView = itemView.findViewById(R.id.photoCaption)
        // Captured once from the layout, so every change scales from the original size rather than
        // compounding.
        private val defaultSize = caption.textSize

        fun bind(photo: Photo) {
            startListeningFontChanges()
            glide.load(photo.url).into(image)
            // Null and empty parts drop out: title "Sunset" with an empty author gives "Sunset",
            // and with author "Staff" it gives "Sunset / Staff".
            val text = listOfNotNull(photo.title, photo.author).filter { it.isNotEmpty() }.joinToString(" / ")
            caption.text = text
            // With no text the caption is hidden rather than left as an empty gap.
            caption.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            // The image view goes along with the index and url, so the receiver can animate from
            // the tapped view.
            image.setOnClickListener { listener.onPhotoClicked(photo.index, photo.url, image) }
        }

        override fun changeFontSize(scale: Float) {
            // Rounded to whole pixels: a 42 px caption at scale 1.25 becomes 52.5, which is set as
            // 53.
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultSize * scale).roundToInt().toFloat())
        }
    }
}
