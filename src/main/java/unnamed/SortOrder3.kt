/*
 * Chooses between two orderings, DEFAULT and REVERSED.
 */
package unnamed

enum class SortOrder3 {
    DEFAULT,
    REVERSED;

}
