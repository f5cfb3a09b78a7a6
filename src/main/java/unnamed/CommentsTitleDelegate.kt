/*
 * Renders CommentsBlockTitleItem rows in a RecyclerView through an adapter delegate. Creating a
 * row inflates the block-title layout into a TitleViewHolder. That holder wraps a
 * CommentsHeaderViewHolder whose sorting, refresh and sort-query callbacks all go to the shared
 * listener. Binding hands the item's comment count and sort to the header, and the title text
 * scrolls the list to the header when tapped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.comments.R

class CommentsTitleDelegate(private val listener: CommentListener) : AdapterDelegate<List<Any?>>() {

    override fun isForViewType(items: List<Any?>, position: Int): Boolean =
        items[position] is CommentsBlockTitleItem

    override fun onBindViewHolder(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val viewHolder = holder as TitleViewHolder
        val titleBlock = items[position] as CommentsBlockTitleItem

        // The lambda captures the position at bind time, while the sort-change callback reads
        // adapterPosition at click time.
        viewHolder.titleView.setOnClickListener { _ -> listener.scrollToHeader(position) }

        viewHolder.bind(titleBlock)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TitleViewHolder(parent.inflate(R.layout.details_comments_block_title))

    private inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.newsTitle)

        // Built once per holder; on a sort change it notifies the listener first, then scrolls to
        // this row's current adapter position.
        private val titleBlock: CommentsHeaderViewHolder =
            CommentsHeaderViewHolder(
                itemView = itemView,
                onSortingChange = {
                    listener.onSortingChange()
                    listener.scrollToHeader(adapterPosition)
                },
                getActualSorting = { listener.getActualSort() },
                refreshComments = { listener.refreshComments() },
                listener = listener
            )

        fun bind(commentsBlockTitleItem: CommentsBlockTitleItem) {
            titleBlock.bind(commentsBlockTitleItem.commentsCount, commentsBlockTitleItem.sort)
        }
    }
}
