/*
 * Callback contract from the rows and header of a comment list back to the owning screen. Besides
 * reporting events, it lets the list read the screen's current sort and its top comments list id,
 * and report when that id changes.
 */
package unnamed

/**
 * What a comment list reports to its screen: taps on a comment, its author, its answer, vote,
 * answers and menu buttons, a forum link, the thread header's sort and refresh, and the list of
 * top comments chosen (a button id of the top comments block, 0 before any choice).
 */
interface CommentListener {
    fun onForumLinkClicked(url: String)

    fun onCommentClicked(commentId: Long)

    fun onAnswerClicked(commentId: Long)

    fun onUserClicked(userId: Long)

    fun onVoteClicked(commentId: Long, vote: Boolean)

    fun onShowChildrenClicked(commentId: Long)

    fun onMenuClicked(commentItem: CommentItem)

    fun onSortingChange()

    fun getActualSort(): SortOrder2

    fun scrollToHeader(position: Int)

    fun refreshComments()

    fun getTopCommentsListId(): Int

    fun onTopCommentsListIdChanged(listId: Int)
}
