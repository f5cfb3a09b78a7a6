/*
 * Renders an AnswersObject as one row in a RecyclerView that holds mixed item types, using the
 * adapterdelegates4 library. isForViewType claims the positions that hold an AnswersObject.
 * onCreateViewHolder inflates the answer layout and gives each ViewHolder the listener that was
 * passed to the delegate. onBindViewHolder hands the item to ViewHolder.bind, which fills in the
 * author, date, text, vote counts and an optional one-line preview of the parent answer, and
 * routes clicks to that listener. bind ends by reporting the holder's adapter position to the
 * listener.
 */
package ru.fenroria.news.lib.comments.presentation.adapter.delegate

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.data.response.AnswersObject
import ru.fenroria.news.lib.comments.data.response.newsId
import ru.fenroria.news.lib.core.utils.setHtmlText as bindText
import unnamed.AnswerClickListener
import unnamed.CommentItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.dayMonthTimeFormat as datePattern
import unnamed.reformatDate as formatDate
import unnamed.hide
import unnamed.inflate
import unnamed.AvatarHelper.loadAvatar
import unnamed.AvatarHelper.setTrustedStyle as setVerifiedIcon
import unnamed.show

class AnswerDelegate constructor(
    private val answerClickListener: AnswerClickListener
) : AdapterDelegate<List<Any>>() {

    /**
     * The delegates manager uses this check to send both the view type and the binding of a
     * position to this delegate.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is AnswersObject

    /**
     * Payloads are ignored, so a partial update rebinds the whole row. Both casts rely on
     * isForViewType having matched this position.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as ViewHolder).bind(items[position] as AnswersObject)
    }

    /**
     * Every holder created here shares the one listener instance held by the delegate.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            parent.inflate(R.layout.view_comments_title_answers),
            answerClickListener
        )

    inner class ViewHolder(
        itemView: View,
        private val answerClickListener: AnswerClickListener
    ) :
        RecyclerView.ViewHolder(itemView) {

        // The views are looked up once per holder and then reused each time the holder is bound to
        // a different answer.
        val groupCommentParent: Group = itemView.findViewById<Group>(R.id.groupCommentParent)
        val nickTextParent: TextView = itemView.findViewById<TextView>(R.id.nickTextParent)
        val dateParent: TextView = itemView.findViewById<TextView>(R.id.dateParent)
        val commentTextParent: TextView = itemView.findViewById<TextView>(R.id.commentTextParent)
        val avatar: ImageView = itemView.findViewById<ImageView>(R.id.avatar)
        val nickText: TextView = itemView.findViewById<TextView>(R.id.nickText)
        val date: TextView = itemView.findViewById<TextView>(R.id.date)
        val commentText: TextView = itemView.findViewById<TextView>(R.id.commentText)
        var commentId: Long = 0
        val answerButton: Button = itemView.findViewById<Button>(R.id.answerButton)
        val positiveVoteButton: Button = itemView.findViewById<Button>(R.id.positiveVoteButton)
        val negativeVoteButton: Button = itemView.findViewById<Button>(R.id.negativeVoteButton)

        // The colors are resolved once per holder from its context. colorBlue marks a nick that is
        // present, and colorBack marks one that is null or empty.
        val colorBack = ContextCompat.getColor(itemView.context, R.color.text_color)
        val colorBlue = ContextCompat.getColor(itemView.context, R.color.colorAccent)

        private fun initContainerAppearance(db: CommentItem) {
        }

        // The parent group is hidden whenever parentAnswersObject is null, so a recycled holder
        // does not keep the preview from an earlier item. A null nick, date or text becomes an
        // empty string before it is formatted.
        private fun initParentComment(c: AnswersObject) {
            val parent = c.parentAnswersObject
            if (parent != null) {
                nickTextParent.text = parent.user?.nick ?: ""
                dateParent.text = formatDate(
                    parent.date ?: "",
                    datePattern(),
                    true
                )
                bindText(commentTextParent, parent.text ?: "", null)
                // The parent text is limited to one line that ends in an ellipsis, so the preview
                // keeps one height however long the parent text is.
                commentTextParent.setSingleLine(true)
                commentTextParent.ellipsize = TextUtils.TruncateAt.END

                show(groupCommentParent)
            } else hide(groupCommentParent)
        }

        private fun initShowChildrenButton(db: AnswersObject) {
        }

        // Both listeners capture newsId and itemId and differ only in the boolean: true for the
        // plus button, false for the minus button. A nonzero plus count gets a "+" sign (3 shows
        // "+3"), while the minus count is shown as stored (2 shows "2"). Zero shows "0" on both
        // buttons.
        private fun initVoteButtons(newsId: Long, itemId: Long, plusVotes: Int, minusVotes: Int) {
            positiveVoteButton.text = if (plusVotes != 0) "+$plusVotes" else "0"
            positiveVoteButton.setOnClickListener {
                answerClickListener.onVoteClicked(newsId, itemId, true)
            }
            negativeVoteButton.text = if (minusVotes != 0) "$minusVotes" else "0"
            negativeVoteButton.setOnClickListener {
                answerClickListener.onVoteClicked(newsId, itemId, false)
            }
        }

        fun bind(commentItem: AnswersObject) {
            // Sends the item id, or 0 if it is null, together with the thread link, which may be
            // null.
            commentText.setOnClickListener {
                answerClickListener.onAnswerClicked(
                    answerObject = commentItem.id ?: 0,
                    link = commentItem.links?.thread
                )
            }

            // A null avatar is passed on as is, and a missing sex becomes an empty string.
            loadAvatar(commentItem.user?.avatar, commentItem.user?.sex ?: "", avatar)
            nickText.text = commentItem.user?.nick
            setVerifiedIcon(commentItem.user?.trusted ?: false, nickText)
            // A non-empty nick gets colorBlue and a listener that swallows clicks. A null or empty
            // nick gets colorBack and keeps whatever listener the view already had.
            if (!commentItem.user?.nick.isNullOrEmpty()) {
                nickText.setTextColor(colorBlue)
                nickText.setOnClickListener {
                    // The click is consumed without any action
                }

            } else {
                nickText.setTextColor(colorBack)
            }

            date.text = formatDate(commentItem.date ?: "", datePattern(), true)

            bindText(commentText, commentItem.text ?: "", null)

            // Missing counts and a missing id default to 0, so initVoteButtons always gets
            // non-null values.
            val plus = commentItem.votesPlus ?: 0
            val minus = commentItem.votesMinus ?: 0
            val itemId = commentItem.id ?: 0
            val newsId = commentItem.newsId()

            initParentComment(commentItem)

            initVoteButtons(newsId, itemId, plus, minus)

            initShowChildrenButton(commentItem)


            // The newsId argument gets this item's own id (0 if null). The link falls back to an
            // empty string, while the thread link above may be null.
            answerButton.setOnClickListener {
                answerClickListener.onAnswersButtonClicked(
                    newsId = commentItem.id ?: 0,
                    link = commentItem.links?.comment ?: ""
                )
            }

            // This runs on every bind, including a rebind of the same row, with the holder's
            // current adapter position.
            answerClickListener.wach(adapterPosition)
        }
    }
}
