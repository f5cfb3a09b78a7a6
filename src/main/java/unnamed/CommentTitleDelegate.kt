/*
 * Renders CommentTitle rows in a RecyclerView: a selects rows that are CommentTitle, c inflates
 * the title layout into a TitleViewHolder, and b binds that holder. b casts the holder and the
 * item without checks, so it must only receive rows that a accepted and holders that c created.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.comments.R

class CommentTitleDelegate : a7<List<Any>>() {
    override fun a(items: List<Any>, position: Int): Boolean = items[position] is CommentTitle

    override fun b(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) = (holder as TitleViewHolder).bind(items[position] as CommentTitle)

    override fun c(parent: ViewGroup): RecyclerView.ViewHolder =
            TitleViewHolder(parent.inflate(R.layout.view_comments_title))

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.commentTitle)
        private val titleFrame: ConstraintLayout = itemView.findViewById(R.id.titleFrame)

        fun bind(commentTitle: CommentTitle) {
            // Enabled titles show fixed text, while disabled ones format the title's position into
            // the comment_title string resource.
            if(commentTitle.enabled)
                titleText.text = "Новые ответы 2ЭЭЭ"
            else titleText.text = itemView.resources.getString(R.string.comment_title, commentTitle.position)
        }
    }
}
