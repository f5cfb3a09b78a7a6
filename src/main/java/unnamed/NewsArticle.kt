/*
 * Holds one news article as a NewsItem. The id, update time and source name stay private.
 */
package unnamed

class NewsArticle(
    private val articleId: Long,
    val header: String,
    val publishAt: String,
    private val updatedAt: String,
    val articleUrl: String,
    val sourceUrl: String,
    private val sourceName: String,
    val author: String,
    val description: String,
    val thumbnail: Photo?,
    val commentsCount: Int
) : NewsItem
