/*
 * Shows a placeholder row for a NotAnswersObject item in the comments list. It inflates
 * view_not_comments and sets its single text view to a fixed message.
 */
package ru.fenroria.news.lib.comments.presentation.adapter.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.data.response.NotAnswersObject
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.inflate

class NoCommentDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is NotAnswersObject

    /**
     * The cast relies on isForViewType having matched this position, and payloads are ignored.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as ViewHolder).bind(items[position] as NotAnswersObject)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            parent.inflate(R.layout.view_not_comments)
        )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val noCommentText : TextView = itemView.findViewById(R.id.noCommentText)

        // The item's contents are never read, so every NotAnswersObject row shows the same literal
        // text.
        fun bind(commentItem: NotAnswersObject) {
            noCommentText.text = "Нет новых ответов"
        }

    }
}
