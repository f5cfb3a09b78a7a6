/*
 * Data record of an item's headers, photo, category lists, lead feed items, URLs, counters and
 * timestamps.
 */
package unnamed

/**
 * lastVisitedTimeStamp is the only var and takes part in the generated equals and hashCode, so
 * changing it changes equality.
 */
data class SupercoverRecordDetails(
        val id: Long,
        val commentsCount: Long,
        val formats: List<Category>,
        val header: String,
        val leadList: List<FeedItem>,
        val mainPhoto: Photo?,
        val publishAt: String,
        val rubrics: List<Category>,
        val subheader: String,
        val themes: List<Category>,
        val type: String,
        val url: String,
        val urlComments: String,
        val viewsCount: Long,

        val updateTimeStamp: Long,
        var lastVisitedTimeStamp: Long,
)
