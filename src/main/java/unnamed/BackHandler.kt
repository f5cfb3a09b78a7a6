package unnamed

/**
 * Callers poll isCancelled() to learn whether handling should stop.
 */
interface BackHandler {
    fun isCancelled(): Boolean
}
