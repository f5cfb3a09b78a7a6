/*
 * Declares a generic helper that returns an iterator over any typed array.
 */
package unnamed

fun <T> arrayIterator(array: Array<T>): Iterator<T> {
    return wg(array)
}
