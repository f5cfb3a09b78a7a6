/*
 * Callbacks for user actions: replying to, liking and deleting comments by id, retrying, paging,
 * closing, and opening links, urls and items.
 */
package unnamed

import android.view.View

interface SectionLinkListener {
    fun onReply(commentId: Long, title: String)

    fun onLike(commentId: Long, title: String)

    fun onDelete(commentId: Long)

    fun onRetry()

    fun onSectionLinkClicked(id: String, type: String = "")

    fun onPageSelected(page: Int)

    fun onClose()

    fun onUrlClick(url: String)

    fun onCommentClick(commentId: Long)

    fun onItemClick(position: Int, title: String, avatarImage: View)

    fun onLinkAction(action: SectionLinkAction)

}
