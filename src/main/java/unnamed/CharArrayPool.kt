/*
 * Singleton pool: obtain calls take(128), release hands arrays back through recycle.
 */
package unnamed

object CharArrayPool : BaseCharArrayPool() {

    fun release(array: CharArray) {
        recycle(array)
    }

    fun obtain(): CharArray {
        return take(128)
    }
}
