package unnamed

/**
 * The rate prompt's row at the end of an article; AppRateController decides whether it shows.
 */
object AppRateItem
