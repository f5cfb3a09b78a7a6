package unnamed

/**
 * Exposes an optional ContextProvider; null means no source is available.
 */
interface ResultSource {

    val source: ContextProvider?
}
