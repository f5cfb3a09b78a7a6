/*
 * Receives a selected position, and a separate signal when selection completes.
 */
package unnamed

interface SelectionCallback {
    fun onSelected(position: Int)
    fun onComplete()
}
