package unnamed

/**
 * An item's place in its section, which decides the space around it.
 */
enum class ItemType {
    NONE,
    SECTION,
    BANNER,
    WIDGET,
    SINGLE,
    FIRST,
    MIDDLE,
    LAST
}
