package unnamed

/**
 * One article as a screen shows it.
 */
open class NewsContainer(
    val newsDetails: NewsDetails
)
