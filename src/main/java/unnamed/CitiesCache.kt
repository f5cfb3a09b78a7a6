package unnamed

/**
 * The exchange cities of a region with the time they were loaded.
 */
class CitiesCache(
    val cities: List<City>,
    val timestamp: Long
) {
    // expires one day after the timestamp
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestamp > 86400000L
}
