/*
 * Binds opinion entries in a RecyclerView list built from AdapterDelegates. isForViewType accepts
 * an OpinionItem standing alone or wrapped in a LayoutNewsItem, and onCreateViewHolder inflates
 * the opinion row. onBindViewHolder unwraps the item, applies the wrapper's layout to the row and
 * hands the OpinionItem to ViewHolder.bind. The ViewHolder fills in the author name and header,
 * loads the avatar circle-cropped through Glide, and forwards taps to the SectionLinkListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.ImageSpec
import unnamed.getScreenWidth
import unnamed.scaleImageUrl
import unnamed.LayoutNewsItem
import unnamed.OpinionItem
import unnamed.SectionLinkListener

import unnamed.inflate

class OpinionDelegate(
    private val onSectionClickListener: SectionLinkListener
) : AdapterDelegate<List<Any>>() {
    // Items come either plain or wrapped in a LayoutNewsItem
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        when (items[position]) {
            is LayoutNewsItem -> (items[position] as LayoutNewsItem).item is OpinionItem
            is OpinionItem -> true
            else -> false
        }


    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast relies on this delegate's onCreateViewHolder having created the holder; a
        // holder of any other type would throw ClassCastException.
        holder as ViewHolder
        val item = when (items[position]) {
            is LayoutNewsItem -> {
                val it = items[position] as LayoutNewsItem
                val opinion = it.item as OpinionItem
                // The layout is applied on each bind because rows are reused; a plain OpinionItem
                // leaves the row's layout as it already was.
                it.layout.applyTo(holder.itemView)
                opinion
            }
            else -> items[position] as OpinionItem
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_opinion), onSectionClickListener)

    class ViewHolder(
        itemView: View,
        val onSectionClickListener: SectionLinkListener
    ) : RecyclerView.ViewHolder(itemView) {
        val imageAvatar: ImageView = itemView.findViewById(R.id.imageAvatar)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvHeader: TextView = itemView.findViewById(R.id.tvHeader)

        private fun loadImage(s: String) {
            Glide.with(itemView)
                .load(Uri.parse(s))
                .circleCrop()
                .into(imageAvatar)
        }

        fun bind(listNewsItem: OpinionItem) {
            tvName.text = listNewsItem.authorName
            tvHeader.text = listNewsItem.header
            // A missing avatar becomes an empty string so that ImageSpec still gets a non-null
            // URL, and the image request is made either way.
            val avatarUrl = listNewsItem.authorAvatar ?: ""
            val screenWidth = getScreenWidth(itemView.context)
            // scaleImageUrl receives the avatar URL with the screen width as its maximum width,
            // and loadImage parses the result as a Uri before Glide loads it.
            loadImage(
                scaleImageUrl(ImageSpec(avatarUrl, maxWidth = screenWidth), 1f, false)
            )
            // The click listener is replaced on each bind and captures the current item, so a
            // reused row never reports an older item. Items without a url ignore taps, and a null
            // header is passed as an empty string.
            itemView.setOnClickListener {
                listNewsItem.url?.let { urlData ->
                    onSectionClickListener.onSectionLinkClicked(
                        urlData,
                        listNewsItem.header.orEmpty()
                    )
                }
            }
        }
    }
}
