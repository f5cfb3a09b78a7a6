/*
 * Two list orders, each carrying the string that is stored and sent for it.
 */
package unnamed

/**
 * The order of a comment list; key is its value in the preferences and in the request.
 */
enum class SortOrder2(val key: String) {
    ASCENDING("asc"),
    DESCENDING("desc")
}
