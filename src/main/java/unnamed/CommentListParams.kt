package unnamed

import java.io.Serializable

/**
 * What the comment thread shows: the record's comments ([newsId]), the comment it opens at
 * ([authorId], 0 for none) and the answer's place ([commentPosition], -1 for none); the title,
 * orders, news type, group and sort of the article list that [isProfile] false threads go back to.
 */
data class CommentListParams(
    val newsId: Long = 0L,
    val authorId: Long = 0L,
    val commentPosition: Int = -1,
    val title: String = "",
    val positionFromTop: Int = 0,
    val orders: List<String> = emptyList(),
    val newsType: String = "",
    val groupId: Long = 0L,
    val sortOrder: SortOrder2 = SortOrder2.DESCENDING,
    val isProfile: Boolean = false
) : Serializable
