package unnamed

/**
 * A footnote of an article, as HTML.
 */
class FootnoteItem(val text: String)
