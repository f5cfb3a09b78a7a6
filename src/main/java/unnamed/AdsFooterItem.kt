/*
 * Feed item carrying an ads index, defaulting to 1, and an optional title.
 */
package unnamed

data class AdsFooterItem(
    val adsIndex: Int = 1,
    val title: String? = null,
) : FeedItem
