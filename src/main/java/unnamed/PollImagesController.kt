/*
 * The contract for reading the pick's message and answer id, and for writing the message through
 * updateMessage.
 */
package unnamed

/**
 * The reader's pending pick in an article's image polls: the picked answer's id and the message
 * shown for it, until it is cleared with an empty one.
 */
interface PollImagesController {
    fun selectedText(): String

    fun selectedId(): Long

    fun updateMessage(message: String)
}
