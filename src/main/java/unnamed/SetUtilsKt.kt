package unnamed

/**
 * Returns an empty read-only set.
 */
public fun <T> emptySet(): Set<T> = xl2.b

/**
 * Returns a read-only set of the given elements.
 */
public fun <T> setOf(vararg elements: T): Set<T> = wh.r0(elements)

/**
 * Returns a new [MutableSet] with the specified contents.
 */
public fun <T> mutableSetOf(vararg elements: T): MutableSet<T> = wh.k0(elements, LinkedHashSet(j94.e(elements.size)))

/**
 * Replaces an empty or single-element set with a compact read-only one; larger sets are returned as they are.
 */
public inline fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    // An empty set becomes the shared empty set instead of keeping this instance.
    0 -> vh6.e()
    // A single element is copied into a compact one-element set.
    1 -> vh6.c(iterator().next())
    else -> this
}
