package unnamed

/**
 * Creates an empty thread-local; the marker argument is not used.
 */
public fun <T> createThreadLocal(marker: NamedObject): java.lang.ThreadLocal<T> {
    // Each thread reads null until it sets its own value.
    return java.lang.ThreadLocal()
}
