package unnamed

/**
 * An article to open by its id or by its alias (the last part of its web address), in a region;
 * only one of id and alias is set.
 */
class NewsDetailsParams(
    val newsId: Long?,
    val alias: String?,
    val regionId: Int
)
