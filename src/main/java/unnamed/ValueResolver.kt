/*
 * Looks up a nullable BaseRecord by string key within a RegexMapHolder.
 */
package unnamed

interface ValueResolver {
    fun resolve(key: String, context: RegexMapHolder): BaseRecord?
}
