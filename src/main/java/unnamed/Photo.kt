package unnamed

/**
 * A photo of a news item: its address, the caption and author that the gallery shows, and its size
 * as the server gives it (0 when unknown).
 */
data class Photo(
    val url: String,
    val title: String? = null,
    val author: String? = null,
    val width: Int = 0,
    val height: Int = 0
) : FeedItem {
    /**
     * Its place among the article's photos: a tap on it opens the gallery there.
     */
    var index: Int = 0
}
