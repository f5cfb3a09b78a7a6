/*
 * There are two scroll directions: top downward and bottom upward.
 */
package unnamed

enum class ScrollDirection {
    TOP_DOWN,
    BOTTOM_UP;
}
