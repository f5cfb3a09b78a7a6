/*
 * Holds four category lists; on each read, all concatenates negative, popular, positive and votes
 * in that order, keeping duplicates.
 */
package unnamed

/**
 * The top comments of a thread by category; all holds the comments of every category.
 */
class TopComments(
    val negative: List<SimpleComment>,
    val popular: List<SimpleComment>,
    val positive: List<SimpleComment>,
    val votes: List<SimpleComment>
) {
    val all: List<SimpleComment>
        get() = negative + popular + positive + votes
}
