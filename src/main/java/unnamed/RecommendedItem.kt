/*
 * Renders comment rows in a RecyclerView through an adapter delegate that claims every CommentItem
 * position, inflates the comment layout and binds the item into a nested view holder. The holder
 * fills in the author, date, text, an optional quoted parent, a reply counter and vote buttons,
 * and forwards clicks to the injected CommentListener. It scales the comment text through the font
 * controller. On each bind it registers a like listener with the list controller, and unsubscribe
 * later removes that listener using the last bound id.
 */
package unnamed

import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.utils.setHtmlText
import kotlin.math.roundToInt

class RecommendedItem(private val onCommentItemClickListener: CommentListener, private val listController: ListController, private val fontController: FontController) :
    AdapterDelegate<List<Any>>() {

    /**
     * Items of any other type are left for other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CommentItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts hold because this delegate creates the holder and claims only CommentItem
        // positions, and because payloads are ignored, any partial update rebinds the whole row.
        val viewHolder = holder as CommentViewHolder
        val commentItem = items[position] as CommentItem
        viewHolder.bind(commentItem)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CommentViewHolder(parent.inflate(R.layout.view_comment), fontController)
    }

    /**
     * Looks up all child views and theme colours once at creation, so binding does no view or
     * resource lookups.
     */
    private inner class CommentViewHolder constructor(itemView: View, fontController: FontController) : FontSizeChangeableVewHolder(itemView, fontController),
        Recyclable {

        private val parentGroup: Group = itemView.findViewById(R.id.groupCommentParent)
        private val nickParentView: TextView = itemView.findViewById(R.id.nickTextParent)
        private val dateParentView: TextView = itemView.findViewById(R.id.dateParent)
        private val commentParentView: TextView = itemView.findViewById(R.id.commentTextParent)

        private val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        private val menuView: ImageView = itemView.findViewById(R.id.menuMore)
        private val nickView: TextView = itemView.findViewById(R.id.nickText)
        private val dateView: TextView = itemView.findViewById(R.id.date)
        private val commentView: TextView = itemView.findViewById(R.id.commentText)
        private val answerButton: TextView = itemView.findViewById(R.id.answerButton)
        private val childrenButton: TextView = itemView.findViewById(R.id.childrenCommentButton)
        private val positiveButton: TextView = itemView.findViewById(R.id.positiveButton)
        private val negativeButton: TextView = itemView.findViewById(R.id.negativeButton)
        private val topIconView: ImageView = itemView.findViewById(R.id.topIcon)

        /**
         * Captured once in pixels before any scaling, so each new factor multiplies this base
         * instead of compounding on the previous size.
         */
        private val defaultTextSize = commentView.textSize

        /**
         * Keeps the last bound id so that unsubscribe can unregister the matching like listener.
         */
        private var commentId: Long = 0L

        private val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
        private val accentColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        private val middleLightColor = ContextCompat.getColor(itemView.context, R.color.background_middle_light)
        private val lightColor = ContextCompat.getColor(itemView.context, R.color.background_light)

        override fun changeFontSize(k: Float) {
            // For example, a 42px base with factor 1.25 gives 52.5, which rounds to 53px.
            commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultTextSize * k).roundToInt().toFloat())
        }

        fun bind(commentItem: CommentItem) {
            // Starts following font-size changes for this row before its content is set.
            startListeningFontChanges()
            commentId = commentItem.id

            AvatarHelper.loadAvatar(
                commentItem.user.avatar,
                commentItem.user.sex ?: "",
                avatarView
            )

            nickView.text = commentItem.user.nick
            AvatarHelper.setTrustedStyle(
                commentItem.user.trusted ?: false,
                nickView
            )
            // Users whose id is zero get plain text colour and no click handler, which also clears
            // any handler left by an earlier binding of this recycled view.
            if (commentItem.user.isIdZero) {
                nickView.setTextColor(textColor)
                nickView.setOnClickListener(null)
            } else {
                nickView.setTextColor(accentColor)
                nickView.setOnClickListener {
                    onCommentItemClickListener.onUserClicked(commentItem.user.id)
                }
            }
            dateView.text = reformatDate(commentItem.date, dayMonthYearTimeFormat, true)
            setHtmlText(commentView, commentItem.text, null)

            bindParent(commentItem)
            bindChildren(commentItem)
            // Ratings are first drawn from the item's own counts, and the like listener below can
            // redraw them later with one vote added.
            bindRatings(commentItem.id, commentItem.votesPlus, commentItem.votesMinus)
            applyIndent(commentItem)

            answerButton.setOnClickListener {
                onCommentItemClickListener.onAnswerClicked(commentItem.id)
            }
            menuView.setOnClickListener {
                onCommentItemClickListener.onMenuClicked(commentItem)
            }

            topIconView.setVisible(commentItem.inTop)
            if (commentItem.inTop) {
                topIconView.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            }

            // A vote adds one to the plus or minus count of the captured item, not to a running
            // total. With 5 plus and 2 minus, a plus vote shows +6 and -2, and a second plus vote
            // still shows +6.
            listController.register(commentItem.id, object : LikeListener {
                override fun setLiked(id: Long, plus: Boolean) {
                    val (votesPlus, votesMinus) = if (plus) {
                        commentItem.votesPlus + 1 to commentItem.votesMinus
                    } else {
                        commentItem.votesPlus to commentItem.votesMinus + 1
                    }
                    bindRatings(commentItem.id, votesPlus, votesMinus)
                    // Layout is requested again because the new button texts can change width.
                    itemView.requestLayout()
                }
            })
        }

        override fun onRecycled() {
            // Cancels any avatar load still pending for the recycled image view.
            Glide.with(avatarView).clear(avatarView)
        }

        override fun unsubscribe() {
            super.unsubscribe()
            // Uses the id from the most recent bind, so only the most recent registration is
            // removed.
            listController.unregister(commentId)
        }

        private fun applyIndent(commentItem: CommentItem) {
            val padding = itemView.resources.getDimensionPixelSize(R.dimen.standard_margin_adaptive)
            // Nesting indent is capped at a device-dependent depth
            val level = if (itemView.context.isTablet()) 4 else 2
            // For example, level 3 is indented by 2 × padding on a phone and by 3 × padding on a
            // tablet, while level 0 gets no indent.
            itemView.setPadding(padding * minOf(commentItem.level, level), 0, 0, 0)
        }

        private fun bindParent(commentItem: CommentItem) {
            val parentComment = commentItem.parentComment
            if (parentComment != null) {
                nickParentView.text = parentComment.nick
                dateParentView.text = reformatDate(parentComment.date, dayMonthYearTimeFormat, true)
                setHtmlText(commentParentView, parentComment.text, null)
                // The quoted parent text is kept to one line and cut with an ellipsis at the end.
                commentParentView.setSingleLine(true)
                commentParentView.setEllipsize(TextUtils.TruncateAt.END)
                parentGroup.show()
            } else {
                parentGroup.hide()
            }
        }

        private fun bindChildren(commentItem: CommentItem) {
            // A count of zero or less hides the button, while the click listener from an earlier
            // binding stays attached to it.
            if (commentItem.childrenSize > 0) {
                childrenButton.setVisible(true)
                childrenButton.text =
                    itemView.resources.getQuantityString(
                        R.plurals.answers,
                        commentItem.childrenSize,
                        commentItem.childrenSize
                    )
                childrenButton.setOnClickListener {
                    onCommentItemClickListener.onShowChildrenClicked(commentItem.id)
                }
            } else {
                childrenButton.setVisible(false)
            }
        }

        private fun bindRatings(commentId: Long, votesPlus: Int, votesMinus: Int) {
            // Non-zero counts get a sign prefix, so 3 plus and 1 minus read +3 and -1, while zero
            // reads as a plain 0.
            positiveButton.text = if (votesPlus != 0) ("+$votesPlus") else "0"
            // Both listeners are set again on every call, so they always carry the id passed in
            // here.
            positiveButton.setOnClickListener {
                onCommentItemClickListener.onVoteClicked(commentId, true)
            }

            negativeButton.text = if (votesMinus != 0) ("-$votesMinus") else "0"
            negativeButton.setOnClickListener {
                onCommentItemClickListener.onVoteClicked(commentId, false)
            }
        }
    }

}
