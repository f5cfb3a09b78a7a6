package unnamed

/**
 * An article's sources and authors line.
 */
data class SourceItem(val text: String)
