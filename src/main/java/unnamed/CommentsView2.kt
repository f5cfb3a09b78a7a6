/*
 * Adds count-change and comment-sent callbacks to ExchangeView.
 */
package unnamed

internal interface CommentsView2 : ExchangeView {
    fun onCountChanged(count: Int)
    fun onCommentSent(localId: Long, reason: String?)
}
