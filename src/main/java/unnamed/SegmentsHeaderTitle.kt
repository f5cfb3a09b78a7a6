package unnamed

/**
 * The head of an article's online translation: whether it goes on, and whether its hint points up.
 */
data class SegmentsHeaderTitle(val isStarted: Boolean, val hintFaceUp: Boolean) : FeedItem
