package unnamed

/**
 * Implementers reload their data when refresh is called.
 */
interface Refreshable {
    fun refresh()
}
