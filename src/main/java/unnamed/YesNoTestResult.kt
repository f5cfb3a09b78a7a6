/*
 * Immutable record of a count, an id, an optional Photo and a text, with generated equality and
 * copy.
 */
package unnamed

data class YesNoTestResult(
    val correctAnswersCount: Int,
    val id: Int,
    val photo: Photo?,
    val text: String,
)
