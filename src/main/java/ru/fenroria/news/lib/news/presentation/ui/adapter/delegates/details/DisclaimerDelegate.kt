/*
 * Shows a disclaimer in a delegate-based list as an image whose URL is pulled from the item's
 * markup. Binding runs a regex over the content, takes the first src attribute value and passes it
 * to Glide with a background-colored placeholder and fit-center scaling. On recycling, the Glide
 * request is cleared and the drawable removed, so a reused view does not keep the previous
 * disclaimer.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.DisclaimerItem
import unnamed.Recyclable
import com.bumptech.glide.request.RequestOptions
import java.util.regex.Pattern
import unnamed.inflate

class DisclaimerDelegate(val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.inflate(R.layout.details_item_disclaimer))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Recyclable {
        private val disclaimer: ImageView = itemView.findViewById(R.id.disclamerImageView)
        // The non-greedy group stops at the first closing quote, so for src="a.png" alt="x" only
        // a.png is captured; the pattern is compiled once per holder.
        private val disclaimerPattern = Pattern.compile("src=\"(.*?)\"")

        private fun loadImage(url: String) {
            val options = RequestOptions()
                    .dontAnimate()
                    .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context,
                            R.color.background_middle)))
                    .fitCenter()
            glide.load(Uri.parse(url))
                    .apply(options)
                    .into(disclaimer)
        }

        fun bind(disclaimerItem: DisclaimerItem) {
            // Image URL is taken from the src attribute of the disclaimer markup
            val matcher = disclaimerPattern.matcher(disclaimerItem.content())
            // Only the first match is used; when no src attribute matches, an empty URL is passed
            // on.
            val url = if (matcher.find()) matcher.group(1) else ""
            loadImage(url!!)
        }

        override fun onRecycled() {
            // Clearing first cancels any load still in flight, so it cannot land in the view after
            // reuse; the two setters then drop the held image.
            glide.clear(disclaimer)
            disclaimer.setImageDrawable(null)
            disclaimer.setImageBitmap(null)
        }
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is DisclaimerItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        with(holder as ViewHolder) {
            bind(items[position] as DisclaimerItem)
        }
    }
}
