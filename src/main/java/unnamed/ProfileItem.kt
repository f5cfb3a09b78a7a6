package unnamed

/**
 * A notification as the remote setting `notifications` lists it (parseItems); [date] in
 * milliseconds, [description] the text of its link.
 */
data class ProfileItem(
    val id: Long = 0,
    val date: Long = 0,
    val title: String = "",
    val text: String = "",
    val description: String = "",
    val link: String = ""
)
