package unnamed

/**
 * Shows an error of the photo picker, given as a string resource.
 */
interface ErrorHandler {
    fun handle(message: Int)
}
