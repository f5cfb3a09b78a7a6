package unnamed

/**
 * The foot of an article: its authors, views, advertising label, tags and votes.
 */
class NewsDetailsMetaData(
    val authors: String,
    val viewsCount: Long,
    val commercialLabel: CommercialLabel?,
    val tags: List<String>,
    val votes: VoteState
)
