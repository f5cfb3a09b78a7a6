package unnamed

/**
 * An answer to a test's question: its id, its text, the explanation shown once it is chosen,
 * whether it is the right one, and its state in the reader's test (offered, chosen or not chosen).
 */
data class AnswerItem(
    val id: Int,
    val content: String,
    val answer: String,
    val isCorrect: Boolean,
    val state: AnswerState = AnswerState.SHOWED
)
