/*
 * Builds arrays by reflection with a reference array's runtime component type, and rejects index
 * ranges whose start exceeds their end.
 */
package unnamed

object ArrayUtils2 {
    fun <T> arrayOfNulls(reference: Array<T>, size: Int) = java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

    fun checkToIndex(fromIndex: Int, toIndex: Int) {
        if (fromIndex > toIndex) throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($toIndex).")
    }
}
