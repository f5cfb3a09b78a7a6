/*
 * A digest section gives its rows and an id-to-news map, which is empty unless overridden.
 */
package unnamed

/**
 * A section of the digest: the rows it shows, and the news among them by id.
 */
interface ListBlock {
    fun items(): List<NewsItem>

    fun sectionMap(): Map<Long, NewsDetails> = emptyMap()
}
