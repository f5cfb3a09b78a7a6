/*
 * Holds a mutable comment count and an optional sort order for a comments header.
 */
package unnamed

data class CommentsBlockTitleItem(
    var commentsCount: Long,
    val sort: SortOrder2?
)
