package unnamed

/**
 * A forecast day in the weather list.
 */
class DailyAstronomyItem(val forecast: DailyAstronomy)
