package unnamed

/**
 * A city that the search found.
 */
class SearchCityItem(val city: City)
