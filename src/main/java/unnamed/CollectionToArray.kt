/*
 * Copies a collection's elements into an array, sizing it from the reported size but trusting the
 * iterator. If more elements arrive, the array grows; if fewer arrive, it is trimmed. Both
 * overloads share the same empty shortcut and grow rule. The second overload fills the caller's
 * array when it is large enough and marks where the data ends with setNull.
 */
package unnamed

/**
 * Shared zero-length result for every empty collection, so no array is allocated.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY

    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // The array is exactly full, so return it uncopied if the iterator is also done.
            if (!it.hasNext()) return result
            // grow by half; on overflow fall back to the largest allowed size
            var newSize = (i * 3 + 1).ushr(1)
            // Example: i = 10 gives (31 ushr 1) = 15, growing by half. If the product wraps so the
            // result is no larger than i, the size jumps to Int.MAX_VALUE - 2, and an array
            // already that large cannot grow.
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements arrived than size reported, so trim to the i actually copied.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

fun <T> Collection<*>.toArray(array: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        array.setNull(0)
        return array
    }

    val it = iterator()
    if (!it.hasNext()) {
        array.setNull(0)
        return array
    }

    // Reuses the caller's array when it holds size elements; otherwise reflection allocates one
    // with the same component type.
    @Suppress("UNCHECKED_CAST") var result = if (size <= array.size) array else
        java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<T>
    var i = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        result[i++] = it.next() as T
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by half; on overflow fall back to the largest allowed size
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            }
            @Suppress("UNCHECKED_CAST")
            result = result.copyOf(newSize) as Array<T>
        } else {
            if (!it.hasNext()) {
                if (result !== array) @Suppress("UNCHECKED_CAST") return result.copyOf(i) as Array<T>
                // The caller's array has spare room, so the slot after the last element is nulled
                // to mark the end of the data.
                array.setNull(i)
                return array
            }
        }
    }
}

private fun <T> Array<T>.setNull(index: Int) {
    if (isNotEmpty()) {
        @Suppress("UNCHECKED_CAST") (this as Array<T?>)[index] = null
    }
}
