package unnamed

/** A feedback message as the user wrote it, with the device it was sent from. */
open class FeedbackReport(val message: String, val contact: String, val deviceInfo: String, val category: String)

/** A report of a problem (or news sent in) as the user wrote it, with the paths of its photos. */
open class ProblemReport(
    val subject: String,
    val contact: String,
    val deviceInfo: String,
    val category: String,
    val appVersion: String,
    val description: String,
    val attachments: List<String> = emptyList()
)
