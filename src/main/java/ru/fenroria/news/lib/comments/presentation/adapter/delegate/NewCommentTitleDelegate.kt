/*
 * Shows a CommentTitle item as a header row with fixed text. It inflates the same
 * view_comments_title layout as CommentTitleDelegate, but bind does not read any field of the
 * item.
 */
package ru.fenroria.news.lib.comments.presentation.adapter.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.comments.R
import unnamed.CommentTitle
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.inflate

class NewCommentTitleDelegate : AdapterDelegate<List<Any>>() {

    /**
     * This matches the same item type as CommentTitleDelegate, so which of the two handles a title
     * depends on the delegates the adapter registers.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CommentTitle

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as ViewHolder).bind(items[position] as CommentTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            parent.inflate(R.layout.view_comments_title)
        )

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView =
            itemView.findViewById<TextView>(R.id.commentTitle)
        val titleFrame : ConstraintLayout =
            itemView.findViewById<ConstraintLayout>(R.id.titleFrame)

        // Every title bound here shows the same literal, whatever the values of enabled and
        // position.
        fun bind(commentTitle: CommentTitle) {
            title.text = "Новые ответы"
        }
    }
}
