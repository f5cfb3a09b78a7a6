package unnamed

/**
 * A line between the rows of a section.
 */
class SeparatorItem : NewsItem
