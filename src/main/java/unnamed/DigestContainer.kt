package unnamed

/**
 * A digest as the screen shows it: its sections in order, the photos and videos of the day they
 * hold, and when it was loaded. A pending digest is the kept one, shown while the server's loads.
 */
class DigestContainer(
    val sections: List<ListBlock>,
    val photos: List<ThumbnailItem>,
    val videos: List<NewsArticle>,
    val timestamp: Long,
    val isPending: Boolean = false,
    val resetPosition: Boolean = false
)
