package unnamed

/**
 * A card of an article told in cards: its title, subtitle and blocks.
 */
class Card(
    val title: String = "",
    val subtitle: String = "",
    val items: List<FeedItem> = emptyList()
)
