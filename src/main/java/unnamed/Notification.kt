package unnamed

/**
 * A notification of the profile's list: what the app's remote settings bring, with whether the
 * user has seen it. [date] is in milliseconds.
 */
data class Notification(
    val date: Long,
    val id: Long,
    val linkText: String,
    val title: String,
    val link: String,
    val text: String,
    val isRead: Boolean
)
