package unnamed

/**
 * An article block of the news' own HTML (a widget or an embed), shown in a web view by
 * CustomFrameViewHolder.
 */
data class HtmlContentItem(
        val content: String
) : FeedItem
