/*
 * Adapter delegate for a user's own comment list. It claims CachedComment entries, inflates the
 * comment row layout, and binds the record title, the text and the date, which is shown exactly as
 * the string the comment carries.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.profile.R

/**
 * A row of a user's comment list: the record it stands under, its text and date; a tap hands the
 * record's id, the comment's id and the record's address to [onClick].
 */
class CommentItemDelegate(
    private val onClick: (recordId: Long, commentId: Long, recordUrl: String) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Claiming only CachedComment is what makes the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CachedComment

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_user_comment))

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as ViewHolder).bind(items[position] as CachedComment)
    }

    /**
     * The holder is inner so that bind can reach the delegate's onClick; the three views are
     * looked up once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val record: TextView = itemView.findViewById(R.id.userCommentRecord)
        private val text: TextView = itemView.findViewById(R.id.userCommentText)
        private val date: TextView = itemView.findViewById(R.id.userCommentDate)

        fun bind(comment: CachedComment) {
            record.text = comment.recordTitle
            text.text = comment.text
            date.text = comment.date
            /**
             * The listener is replaced on every bind, so a recycled row reports the ids and
             * address of the comment it currently shows.
             */
            itemView.setOnClickListener { onClick(comment.recordId, comment.id, comment.recordUrl) }
        }
    }
}
