/*
 * Callbacks for comment rating votes, loading of replies, and expand or collapse changes.
 */
package unnamed

interface CommentsListener {

        fun onRatingChanged(commentId: Long, rating: Long, isPositiveVote: Boolean)

        fun onRepliesRequested(commentId: Long, callback: () -> Unit)

        fun onExpandChanged(commentId: Long, isExpanded: Boolean)
    }
