/*
 * The column placement that DigestItemDecorator reads together with an item's type.
 */
package unnamed

/**
 * Where DigestLayoutManager places an item: full width (NONE, CENTRAL), in the left column, or in
 * the right column alone or as one of a pair.
 */
enum class ItemSpacing {
    NONE,
    CENTRAL,
    LEFT,
    RIGHT_CENTRAL,
    RIGHT_LEFT,
    RIGHT_RIGHT
}
