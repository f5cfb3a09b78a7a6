package unnamed

/**
 * A disclaimer block: HTML markup whose image is the disclaimer.
 */
class DisclaimerItem(private val content: String) {
    fun content(): String = content
}
