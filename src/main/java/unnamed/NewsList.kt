package unnamed

/**
 * The news of a digest section, as the storage keeps them.
 */
class NewsList(val items: List<NewsDetails>)
