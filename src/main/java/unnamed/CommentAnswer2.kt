/*
 * Holds a mutable answer draft with optional author and parent comment, and provides a factory for
 * blank drafts.
 */
package unnamed

class CommentAnswer2(
    val author: UserProfile?,
    val parent: Comment2?,
    var anonymousName: String,
    var isAnonymous: Boolean,
    var answerText: String,
    var createdTime: Long,
    var updatedTime: Long
) {
    companion object Factory {
        /**
         * A new draft has no author, empty text, both timestamps at zero and anonymity off; parent
         * is null unless a comment is passed.
         */
        fun create(parent: Comment2? = null): CommentAnswer2 {
            return CommentAnswer2(
                author = null,
                parent = parent,
                anonymousName = "Гость",
                isAnonymous = false,
                answerText = "",
                createdTime = 0L,
                updatedTime = 0L
            )
        }
    }
}
