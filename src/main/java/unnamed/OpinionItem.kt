package unnamed

/**
 * An opinion column of the digest with its author.
 */
data class OpinionItem(
    val id: Long,
    val commentsCount: Int,
    val header: String?,
    val isCommentsAllowed: Boolean,
    val mainPhoto: String?,
    val publishAt: String?,
    val updatedAt: String?,
    val viewsCount: Int,
    val viewType: String?,
    val subheader: String?,
    val url: String?,
    val authorAvatar: String?,
    val authorName: String?
) : NewsItem
