/*
 * Immutable message record; likes and dislikes default to zero when omitted.
 */
package unnamed

class ChatMessage(
    val own: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val text: String,
    val nick: String,
    val likes: Int = 0,
    val dislikes: Int = 0,
)
