package unnamed

/**
 * A reason a comment can be complained about, as the complaint-reasons request lists them.
 */
data class Comment(
    val id: Int,
    val name: String
)
