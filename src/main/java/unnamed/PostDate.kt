/*
 * Feed item pairing a timestamp with a post's id and URL.
 */
package unnamed

data class PostDate(
    val dateTimeStamp: Long,
    val postId: Long,
    val url: String
) : FeedItem
