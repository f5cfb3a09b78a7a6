package unnamed

/**
 * A row of the supercover.
 */
class SupercoverEntry(val item: SupercoverDetails) : NewsItem
