package unnamed

/**
 * The videos of the day handed to their screen, and the one to start at.
 */
class RubricPage(val bundle: List<NewsArticle>? = null, val galleryIndex: Int = 0)
