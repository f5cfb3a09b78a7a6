/*
 * Immutable value holding a quote's text and its author, used as a FeedItem.
 */
package unnamed

data class QuoteItem(
        val author: String,
        val text: String
) : FeedItem
