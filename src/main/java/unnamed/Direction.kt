/*
 * Three values: UP, DOWN, or NONE when neither applies.
 */
package unnamed

internal enum class Direction {
    UP, DOWN, NONE
}
