package unnamed

/**
 * Pairs two photos under one description.
 */
data class DoublePhotoItem(override val description: String,
                           val leftPhoto: Photo,
                           val rightPhoto: Photo) : FeedItem
