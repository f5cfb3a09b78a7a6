package unnamed

/**
 * A digest row that shows its news as a horizontal strip.
 */
interface DigestSection
