package unnamed

/**
 * The title row above the filter's list of currencies.
 */
class CurrenciesHeaderItem
