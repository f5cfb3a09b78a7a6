package unnamed

/**
 * A post of an article's online translation: its time, its author's signature and its blocks.
 */
class Post(
    val date: Long = 0L,
    val signature: String = "",
    val items: List<FeedItem> = emptyList()
)
