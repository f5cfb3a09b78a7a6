/*
 * Shows a CommentTitle item as a header row in the comments list. isForViewType claims
 * CommentTitle positions, onCreateViewHolder inflates view_comments_title, and bind chooses the
 * header text from the item's enabled flag.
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

class CommentTitleDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CommentTitle

    /**
     * The cast relies on isForViewType having matched this position, and payloads are ignored.
     */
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

        fun bind(commentTitle: CommentTitle) {
            // When enabled is true, a fixed literal is shown and position is not used. Otherwise
            // the comment_title resource is formatted with position, so position 3 fills its
            // placeholder with 3.
            if (commentTitle.enabled) {
                title.text = "Новые ответы 2ЭЭЭ"
            } else {
                title.text = itemView.resources.getString(R.string.comment_title, commentTitle.position)
            }
        }
    }
}
