/*
 * Functional interface with one method that supplies a value, so a lambda can implement it.
 */
package unnamed

fun interface ValueProvider4<T> {
    fun get(): T
}
