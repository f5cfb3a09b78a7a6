/*
 * Builder-style set helpers. build casts its argument to BackedSet, so it only accepts sets
 * created by newBuilder and throws ClassCastException for any other set.
 */
package unnamed

import java.util.Collections
import java.util.TreeSet

fun <E> build(builder: Set<E>): Set<E> {
    return (builder as BackedSet<E>).asImmutable()
}

fun <E> newBuilder(): Set<E> {
    return BackedSet()
}

fun <T> singletonSetOf(element: T): Set<T> {
    return Collections.singleton(element)
}

fun <T> sortedSetOf(vararg elements: T): TreeSet<T> {
    return elements.toCollection(TreeSet())
}
