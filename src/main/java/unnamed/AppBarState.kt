/*
 * Code that branches on this must also handle NONE and BETWEEN, not just the two end states.
 */
package unnamed

/**
 * How far a screen's app bar is scrolled away: not measured yet, fully shown, fully collapsed or
 * in between.
 */
enum class AppBarState {
    NONE,
    EXPANDED,
    COLLAPSED,
    BETWEEN
}
