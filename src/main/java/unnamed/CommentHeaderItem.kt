/*
 * Adapter delegate that draws the CommentButtonItem entries of a mixed List<Any> as a single
 * button. For each position the adapter asks isForViewType, inflates details_comments_button for a
 * match, and on bind sets the go_to_discuss label and a click handler that passes the item's url
 * to the shared CommentListener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.comments.R

class CommentHeaderItem(private val listener: CommentListener) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items[position]
        return item is CommentButtonItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CommentButtonViewHolder(parent.inflate(R.layout.details_comments_button))
    }

    override fun onBindViewHolder(
        items: List<Any>, position: Int,
        holder: RecyclerView.ViewHolder, payloads: List<Any>
    ) {
        (holder as CommentButtonViewHolder)
            .bind(items[position] as CommentButtonItem)
    }

    private inner class CommentButtonViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var button: Button? = null

        init {
            // The button is looked up once per holder; if the layout has no commentButton it stays
            // null and bind does nothing.
            button = itemView.findViewById(R.id.commentButton)
        }

        fun bind(commentButtonItem: CommentButtonItem) {
            button?.apply { setText(itemView.context.getString(R.string.go_to_discuss)) }
            // The handler is set again on each bind, so a recycled holder reports the url of its
            // current item.
            button?.setOnClickListener({ view: View -> onButtonClick(commentButtonItem, view) })
        }

        private fun onButtonClick(commentButtonItem: CommentButtonItem, view: View) {
            listener.onForumLinkClicked(commentButtonItem.url)
        }
    }
}
