/*
 * Makes a video section both a list block and a list item.
 */
package unnamed

/**
 * The videos of the day, shown as one row; link opens the section's page.
 */
class VideoSection(val videos: List<NewsArticle>, val link: String, val title: String = "") : ListBlock, NewsItem {
    /**
     * Returns the section itself as the block's only item.
     */
    override fun items(): List<NewsItem> = listOf(this)
}
