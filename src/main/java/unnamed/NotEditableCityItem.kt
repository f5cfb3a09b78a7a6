package unnamed

/**
 * A row of the city lists that is no city: the search hint, an error or progress.
 */
class NotEditableCityItem(val state: EmptyStateData)
