package unnamed

/**
 * Returns a sequence containing all key-value pairs in this map pairs.
 */
fun <K, V> Map<out K, V>.asSequence(): Sequence<Map.`Entry`<K, V>> = entries.asSequence()

/**
 * Returns a read-only [List] of [Pair<K, V>][Pair] instances from this [Map].
 */
public fun <K, V> Map<out K, V>.toList(): List<Pair2<K, V>> {
    // Empty and single-entry maps return without allocating an ArrayList.
    if (size == 0) return emptyList()
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    if (!iterator.hasNext()) return listOf(Pair2(first.key, first.value))
    // Presized to the map size so adding the entries never resizes it.
    val result = ArrayList<Pair2<K, V>>(size)
    result.add(Pair2(first.key, first.value))
    do {
        val (key, value) = iterator.next()
        result.add(Pair2(key, value))
    } while (iterator.hasNext())
    return result
}
