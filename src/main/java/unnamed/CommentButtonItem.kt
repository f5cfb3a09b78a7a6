/*
 * Immutable pair of a URL and a comment count.
 */
package unnamed

internal data class CommentButtonItem(
	val url: String,
	val commentsCount: Long,
)
