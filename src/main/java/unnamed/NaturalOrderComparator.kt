/*
 * Compares values by their own compareTo; reversed() hands back the shared ReverseOrderComparator
 * object.
 */
package unnamed

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator as Comparator<Comparable<Any>>
}
