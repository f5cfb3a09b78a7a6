/*
 * Immutable holder of chat fields, compared by identity because it is not a data class.
 */
package unnamed

class ChatSession(
    val userId: Long,
    val chatId: Long,
    val text: String,
    val nick: String,
    val status: Int,
    val xAppAuth: String,
    val limit: Int
)
