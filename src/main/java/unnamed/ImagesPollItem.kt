package unnamed

/**
 * An article's image poll as the reader sees it: how many readers voted, its answers with their
 * votes, its settings and its question.
 */
data class ImagesPollItem(
    val totalVotes: Int = 0,
    val answers: List<AnswerPoll> = emptyList(),
    val settings: SettingsPoll = SettingsPoll(),
    val title: String = ""
) : FeedItem
