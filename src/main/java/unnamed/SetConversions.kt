package unnamed

import java.util.SortedSet
import java.util.TreeSet

/**
 * Returns a [java.util.SortedSet][SortedSet] of all elements.
 *
 * Sequence elements are sorted according to their [natural sort order][Comparable].
 */
public fun <T : Comparable<T>> Sequence<T>.toSortedSet(): SortedSet<T> = toCollection(TreeSet())
