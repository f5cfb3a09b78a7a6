package unnamed

/**
 * The filter screen's first row: currency, trade side and price range.
 */
class FilterHeaderItem
