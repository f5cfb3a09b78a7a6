/*
 * Keeps the pick in memory. select stores an answer id together with its message, while
 * updateMessage on its own replaces only the message.
 */
package unnamed

/**
 * The reader's pending pick in an article's image polls: the last message a block reported and
 * the answer it was for; an empty message clears the pick.
 */
class PollImagesSelection : PollImagesController {
    /**
     * Starts with no pick: empty text and id 0.
     */
    private var text = ""
    private var id = 0L

    override fun selectedText(): String = text

    override fun selectedId(): Long = id

    override fun updateMessage(message: String) {
        text = message
        // For example, select(5, "") leaves the id at 0, because the empty message resets it right
        // after it was set.
        if (message.isEmpty()) id = 0L
    }

    /**
     * The answer the message is for.
     */
    fun select(id: Long, message: String) {
        this.id = id
        updateMessage(message)
    }
}
