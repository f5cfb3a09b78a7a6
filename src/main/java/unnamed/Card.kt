package unnamed

/**
 * A card of an article told in cards.
 */
class Card
