/*
 * Immutable snapshot of rubrics, themes, feed and source, whose creation time decides expiry.
 */
package unnamed

import java.util.Collections

/**
 * With the default timestamp of 0, a default instance always reports itself as expired.
 */
class RubricsFeedCache(
    val rubrics: List<MenuItem2> = Collections.emptyList(),
    val themes: List<MenuItem2> = Collections.emptyList(),
    val feed: List<SectionLinkAction> = Collections.emptyList(),
    val source: HotNews? = null,
    val timestamp: Long = 0
) {
    // expires one hour after the timestamp
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestamp > 3600000L

    companion object
}
