/*
 * Names the four lists of the top comments block; selectComments maps each one to the list of the
 * same name in a TopComments.
 */
package unnamed

/**
 * The lists of the top comments block, each picking its comments from the thread's top comments.
 */
enum class TopCommentsType {
    POPULAR,
    POSITIVE,
    NEGATIVE,
    VOTES;

    fun selectComments(comments: TopComments): List<SimpleComment> = when (this) {
        POPULAR -> comments.popular
        POSITIVE -> comments.positive
        NEGATIVE -> comments.negative
        VOTES -> comments.votes
    }
}
