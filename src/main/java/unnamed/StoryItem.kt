/*
 * A slide whose status starts empty and is overwritten by each reaction.
 */
package unnamed

/**
 * One slide of a story; the reader's reaction to it is kept as its status.
 */
class StoryItem(val id: Long, var status: String = "") {
    fun markReaction(reaction: String) {
        status = reaction
    }
}
