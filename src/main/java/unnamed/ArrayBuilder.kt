/*
 * Base for builders that grow a backing array; ensureCapacity defaults to one extra slot.
 */
package unnamed

abstract class ArrayBuilder<Array> {

    abstract val storage: Array

    abstract val size: Int

    abstract fun ensureCapacity(minCapacity: Int = size + 1)
}
