/*
 * The two favourites actions; their constant names serve as the analytics values.
 */
package unnamed

enum class BookmarkAction {
    Add,
    Delete
}
