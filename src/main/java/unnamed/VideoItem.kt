/*
 * Models one video entry of a feed, keyed by its address.
 */
package unnamed

import ru.fenroria.news.lib.news.data.storage.entities.details.PhotoStoredObject

/**
 * A video of an article: its address, its description as title, its author, and its preview
 * picture with the picture's size.
 */
data class VideoItem(
    val url: String,
    val title: String,
    val author: String,
    val preview: PhotoStoredObject
) : FeedItem {

    /**
     * Two items with the same url share one id.
     */
    fun id(): String = url
}
