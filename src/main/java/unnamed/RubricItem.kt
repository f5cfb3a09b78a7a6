package unnamed

/**
 * A rubric of the news menu.
 */
class RubricItem(
    val id: Int,
    val path: String,
    val title: String,
    val url: String
) : MenuItem2
