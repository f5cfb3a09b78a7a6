/*
 * Keeps a concurrent map from lists of type wrappers to cached parser-template entries.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ResultCache<T> {

    private val cache: ConcurrentHashMap<List<KTypeWrapper>, CacheEntry<ParserTemplate<T>>> =
        ConcurrentHashMap()
}
