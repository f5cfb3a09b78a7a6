/*
 * Adapter delegate for DisclaimerItem rows in a RecyclerView. The Any-typed overrides cast the
 * items to List<*> and forward to the typed helpers. Each holder pulls the first src="..." value
 * out of the item's content, parses it as a Uri and hands it, together with placeholder and
 * fit-center options, to the glide handle for its ImageView.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.h
import ru.fenroria.news.lib.news.R

class ImageItem(val glide: h) : AdapterDelegate() {
    override fun isForViewType(items: Any, position: Int): Boolean {
        // An items argument that is not a list makes this cast throw ClassCastException.
        return isForViewType(items as List<*>, position)
    }

    override fun onBindViewHolder(
        items: Any,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        onBindViewHolder(items as List<*>, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DisclaimerViewHolder(parent.inflate(R.layout.details_item_disclaimer))
    }

    protected fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is DisclaimerItem
    }

    protected fun onBindViewHolder(
        items: List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        val holderItem = holder as DisclaimerViewHolder
        val item = items[position]
        item as DisclaimerItem
        holderItem.bind(item)
    }

    inner class DisclaimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Refreshable {
        private val imageView = itemView.findViewById<ImageView>(R.id.disclamerImageView)
        /**
         * The lazy group stops at the first closing quote, so content holding src="a.png" alt="b"
         * yields a.png.
         */
        private val urlPattern = TextPattern.compile("src=\"(.*?)\"")

        private fun loadImage(s: String) {
            val options = GlideRequestOptions().dontAnimate().placeholder(
                ColorDrawable(
                    ContextColors.getColor(
                        itemView.context,
                        R.color.background_middle
                    )
                )
            ).fitCenter()
            glide.s(Uri.parse(s)).b(options).L0(imageView)
        }

        fun bind(disclaimerItem: DisclaimerItem) {
            val matcher = urlPattern.matcher(disclaimerItem.content)
            // Content without a src attribute gives an empty string, which is still passed to
            // loadImage.
            val url = if (matcher.find()) {
                matcher.group(1)
            } else {
                ""
            }
            loadImage(url)
        }

        override fun release() {
            glide.n(imageView)
            // Both the drawable and the bitmap setters are called with null, so the view shows
            // nothing once it is released.
            imageView.setImageDrawable(null)
            imageView.setImageBitmap(null)
        }
    }
}
