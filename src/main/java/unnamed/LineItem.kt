package unnamed

/**
 * A dividing line between an article's blocks.
 */
class LineItem
