package unnamed

/**
 * Space after the last row of a section.
 */
class ExtraPaddingItem : NewsItem
