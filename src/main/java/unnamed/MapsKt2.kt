package unnamed

/**
 * Returns the value for the given [key].
 *
 * A [d94] map answers through its own lookup; otherwise a key that is
 * absent from the map fails with [NoSuchElementException].
 */
public fun <K, V> Map<K, V>.getOrFail(key: K): V {
    // A d94 map answers through its own lookup instead of the plain get.
    if (this is d94) {
        return this.d(key)
    }

    val value = this[key]

    // A null value alone is ambiguous, so containsKey tells an absent key from one mapped to null.
    if (value == null && !this.containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }

    // the value is either non-null or the key is present and mapped to null, so V admits it
    @Suppress("UNCHECKED_CAST")
    return value as V
}

/**
 * Wraps this map together with the [defaultValue] function.
 * A map that is already a [d94] is unwrapped first.
 */
public fun <K, V> Map<K, V>.withDefault(defaultValue: (key: K) -> V): Map<K, V> =
    when (this) {
        is d94 -> this.map.withDefault(defaultValue)
        else -> e94(this, defaultValue)
    }
