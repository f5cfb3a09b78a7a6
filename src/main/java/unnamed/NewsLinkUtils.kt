package unnamed

/**
 * Reads a news link as the profile screens get it from an answer: the record's id is the link's
 * last number among its path segments, and a web address is resolved through the config's links.
 */
object NewsLinkUtils {

    /** The last path segment that is all digits, or 0 when the link has none. */
    fun getNewsId(url: String): Long =
        url.split("/").lastOrNull { it.isNotEmpty() && it.all(Char::isDigit) }?.toLongOrNull() ?: 0L

    /** Whether the link is a web address that the config's link patterns can resolve. */
    fun isResolvable(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")
}
