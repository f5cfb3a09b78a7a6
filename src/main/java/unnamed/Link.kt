package unnamed

/**
 * A source link of an article: its title and address.
 */
class Link(
    val title: String = "",
    val url: String = ""
)
