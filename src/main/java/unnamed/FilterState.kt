package unnamed

/**
 * The filter that a screen shows as applied (ExchangeView.showFilter).
 */
class FilterState
