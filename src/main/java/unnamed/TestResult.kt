/*
 * Holds a result's title, threshold and picture, with maxCount exposing the threshold. The score
 * text starts empty and stays so until setScoreText is called.
 */
package unnamed

/**
 * A result of a test in an article: its title, the highest score that still earns it and its
 * picture; the tracker that picks it sets the reader's score ("4/10").
 */
class TestResult(
    val title: String = "",
    private val maxThreshold: Int = 0,
    val image: Photo? = null
) : FeedItem {
    private var score: String = ""

    val scoreText: String
        get() = score

    fun maxCount(): Int = maxThreshold

    fun setScoreText(text: String) {
        score = text
    }
}
