/*
 * The immutable poll data that PollDelegate draws and votes with.
 */
package unnamed

/**
 * A poll of an article: its title and picture, its answers, and the article (serverId) and poll
 * ids that a vote goes out with; isMultiple lets the reader pick several answers, needsAuth asks
 * for a signed-in reader.
 */
data class PollItem(
    val serverId: Long,
    val pollId: String,
    val title: String,
    val image: Photo?,
    val answers: List<PollAnswerItem>,
    val isMultiple: Boolean,
    val needsAuth: Boolean
) : FeedItem {

    /**
     * The identity is pollId alone; serverId plays no part in it.
     */
    fun id(): String = pollId
}
