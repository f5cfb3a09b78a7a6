/*
 * Lets a holder free its resources when its row is recycled.
 */
package unnamed

/**
 * A list holder that releases what it holds when its view is recycled.
 */
interface Recyclable {
    fun onRecycled()
}
