/*
 * The phone places run from NONE to LAST; DigestItemDecorator turns them, together with the
 * spacing, into layout params.
 */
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
    LAST,
    // the tablet's places: a widget section, and the columns and corners of a two-column block
    WIDGET_SECTION,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
