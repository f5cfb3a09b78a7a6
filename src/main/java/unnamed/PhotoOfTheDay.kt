package unnamed

/**
 * A photo of the day of a rubric.
 */
data class PhotoOfTheDay(
    val id: Long,
    val header: String,
    val url: String,
    val photo: Photo?,
    val publishAt: String
)
