package unnamed

/**
 * An article's image poll as the reader sees it: how many readers voted.
 */
data class ImagesPollItem(
    val totalVotes: Int = 0
)
