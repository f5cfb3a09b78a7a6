package unnamed

/**
 * A row of the digest with the layout it takes in its section.
 */
class LayoutNewsItem(val item: NewsItem, val layout: ItemConfig)
