package unnamed

/**
 * The cities a search found.
 */
class CitiesModel(val cities: List<City>)
