/*
 * A single connectivity check, which NetworkModule passes to the menu repository.
 */
package unnamed

interface NetworkManager {
    fun isOnline(): Boolean
}
