/*
 * Holds a card with an id, a header and a list of feed items, compared and hashed by value.
 */
package unnamed

class CardItem(
    val id: Int,
    val header: String,
    val details: List<FeedItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardItem) return false

        // Lists compare element by element, so equal cards need the same items in the same order.
        return id == other.id
                && header == other.header
                && details == other.details
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + details.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardItem(id=$id, header=$header, details=$details)"
    }
}
