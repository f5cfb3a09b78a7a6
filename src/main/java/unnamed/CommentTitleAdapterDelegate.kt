/*
 * Renders CommentTitle items in a RecyclerView. The delegate claims positions holding a
 * CommentTitle, inflates view_comments_title for them, and binds through an inner view holder that
 * sets a fixed heading string.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.comments.R

class CommentTitleAdapterDelegate : AdapterDelegate() {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CommentTitleViewHolder(ViewUtils.inflate(parent, R.layout.view_comments_title, false))
    }

    override fun isForItemAt(items: MutableList<*>, i: Int): Boolean {
        return items[i] is CommentTitle
    }

    override fun bindItemAt(items: MutableList<*>, i: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<*>) {
        // These casts rely on the adapter binding only positions where isForItemAt returned true,
        // using a holder this delegate created.
        val viewHolder = holder as CommentTitleViewHolder
        val title = items[i] as CommentTitle
        viewHolder.bindTitle(title)
    }

    inner class CommentTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.commentTitle)
        private val titleFrame: ConstraintLayout = itemView.findViewById(R.id.titleFrame)

        fun bindTitle(commentTitle: CommentTitle) {
            // The heading is constant, so every CommentTitle item shows the same text.
            titleView.text = "Новые ответы"
        }
    }
}
