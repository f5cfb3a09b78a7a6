/*
 * Extends DetailsClickListener with the callbacks that an article's block views make on their
 * screen. Each callback reports a tap or a state change with the ids or strings the block holds.
 * Only getCommentsTotal returns a value.
 */
package unnamed

/**
 * What the reader does in an article's blocks beyond a tag, a link or a photo: the links of
 * several kinds, the article's vote, a phone number, a
 * feedback form, a text selection reported as a mistake, a refresh that ended, and the comments
 * block's own buttons.
 */
interface NewsDetailsListener : DetailsClickListener {
    fun onUrlClicked(url: String)

    fun onExternalUrlClicked(url: String, book: Boolean)

    fun onDeepLinkClicked(link: String)

    fun onNewsClicked(source: Long, title: String)

    /**
     * A theme's or a rubric's label in the article's header: its news.
     */
    fun onThemeClicked(id: Long, name: String)

    /**
     * Same as onThemeClicked, for a rubric's label.
     */
    fun onRubricClicked(id: Long, name: String)

    fun onTextLinkClicked(link: String)

    fun onInternalLinkClicked(link: String)

    fun onOpenLinkClicked(url: String)

    fun onWebUrlClicked(url: String)

    fun onVote(id: Long, up: Boolean)

    fun onPhoneClicked(phone: String)

    fun onFeedbackClicked(feedbackItem: FeedbackItem)

    /**
     * The selected text of a block, with the text before and after it, to send as a mistake.
     */
    fun onReportError(errorText: String, prevText: String, nextText: String)

    fun onRefreshDone()

    fun requestComments(cloneValue: Long)

    fun onCommentExpanded(id: Long, expanded: Boolean)

    fun onCommentRead(id: Long)

    fun onDeleteCommentClicked(id: Long)

    fun onCommentsPageSelected(page: Int)

    fun onShowAllCommentsClicked()

    /**
     * A query rather than an event: the listener answers with the article's comment total.
     */
    fun getCommentsTotal(): Int
}
