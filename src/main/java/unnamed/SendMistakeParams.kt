/*
 * Holds the values passed together when sending a mistake report.
 */
package unnamed

class SendMistakeParams(
    val id: Long,
    val index: Int,
    val url: String,
    val title: String,
    val text: String,
    val prev: String,
    val next: String
)
