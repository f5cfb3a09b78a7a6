package unnamed

/**
 * Adds a news to the favourites or takes it out.
 */
class BookmarkParameter(val favorite: Boolean, val newsId: Long)
