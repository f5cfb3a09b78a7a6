package unnamed

/**
 * The appearances a digest item can be shown in; a stored config item keeps their names.
 */
enum class Appearance {
    ARTICLES,
    NEWS,
    UNSPECIFIED
}
