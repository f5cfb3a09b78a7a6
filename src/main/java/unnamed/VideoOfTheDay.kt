package unnamed

/**
 * A video of the day of a rubric.
 */
data class VideoOfTheDay(
    val id: Long,
    val header: String,
    val url: String,
    val videoUrl: String,
    val publishAt: String,
    val author: String,
    val description: String,
    val sourceName: String
)
