/*
 * Walks an array by index, reporting running past its end as NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {

    private var position: Int = 0

    override fun hasNext() = position < array.size

    override fun next(): T {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so position stays at array.size after a failed read.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
