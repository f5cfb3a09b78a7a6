/*
 * Wraps an optional title, with equality and hashing based only on that title.
 */
package unnamed

class StickyItem(
        private var title: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickyItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title hashes to 0, and two null titles also compare equal.
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PopularCommentsBlockTitleItem(title=$title)"
    }
}
