/*
 * Immutable holder of a message's text, contact details, attachment strings and session value.
 */
package unnamed

class SendMessageRequest(
    val content: String,
    val phone: String,
    val email: String,
    val attaches: List<String>,
    val xAppSession: String
)
