/*
 * Two shape choices, rectangle or circle, visible only inside this module.
 */
package unnamed

internal enum class Shape {
    RECTANGLE,
    CIRCLE
}
