/*
 * A trend kind for which only NONE is defined.
 */
package unnamed

/**
 * How a news item trends; NONE when it does not.
 */
enum class Trend {
    NONE
}
