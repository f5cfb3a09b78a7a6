/*
 * Three states an answer can be in: shown, answered, unanswered.
 */
package unnamed

enum class AnswerState {
    SHOWED,
    ANSWERED,
    UNANSWERED
}
