package unnamed

/**
 * A question of a yes/no test: the id of its right answer, its id, picture and text.
 */
data class TestQuestion(
    val correctAnswerId: Int,
    val id: Int,
    val photo: Photo?,
    val text: String
)
