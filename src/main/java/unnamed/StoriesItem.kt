package unnamed

/**
 * A user's stories in the strip over the digest: its cover and title, and whether all were seen.
 */
class StoriesItem(val id: Long, val title: String, val imageUrl: String, val isViewed: Boolean)
