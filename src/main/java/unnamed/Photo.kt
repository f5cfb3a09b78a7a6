package unnamed

/**
 * A photo of a news item: its address, and the caption and author that the gallery shows.
 */
data class Photo(
    val url: String,
    val title: String? = null,
    val author: String? = null
) : FeedItem {
    /**
     * Its place among the article's photos: a tap on it opens the gallery there.
     */
    var index: Int = 0
}
