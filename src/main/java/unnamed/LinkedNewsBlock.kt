/*
 * Feed item pairing a title with a list of links, compared and hashed by value.
 */
package unnamed

class LinkedNewsBlock(
    val title: String,
    val newsList: List<Link2>
) : FeedItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedNewsBlock) return false

        // Both fields must match; list equality is element by element, in order.
        return title == other.title
                && newsList == other.newsList
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + newsList.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkedNewsBlock(title=$title, newsList=$newsList)"
    }
}
