/*
 * A feed block whose only row is itself, holding the day's thumbnails and a link.
 */
package unnamed

/**
 * The photos of the day, shown as one row; link opens the section's page.
 */
class PhotoSection(val photos: List<ThumbnailItem>, val link: String, val title: String = "") : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}
