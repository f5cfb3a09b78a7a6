/*
 * Maps a row index to the position its horizontal list was scrolled to, kept in memory and saved
 * to a Bundle as two parallel int arrays.
 */
package unnamed

import android.os.Bundle

/**
 * Keeps the scroll position of each horizontal list of a feed by the row it stands in, so that a
 * rebound row scrolls back to where the reader left it, also across a saved state.
 */
class ListStateController {
    private val positions = HashMap<Int, Int>()

    fun saveScrollPosition(row: Int, position: Int) {
        // A later save for the same row replaces the earlier one.
        positions[row] = position
    }

    /**
     * 0 for a row never scrolled.
     */
    fun getScrollPosition(row: Int): Int = positions[row]?.coerceAtLeast(0) ?: 0

    fun saveState(outState: Bundle) {
        // The keys and values of one unchanged HashMap iterate in matching order, so index i of
        // both arrays forms one pair.
        outState.putIntArray(KEY_ROWS, positions.keys.toIntArray())
        outState.putIntArray(KEY_POSITIONS, positions.values.toIntArray())
    }

    fun restoreState(savedState: Bundle?) {
        // If either array is missing, the map is left as it is; restored pairs are added to any
        // positions already held.
        val rows = savedState?.getIntArray(KEY_ROWS) ?: return
        val values = savedState.getIntArray(KEY_POSITIONS) ?: return
        rows.forEachIndexed { index, row -> positions[row] = values[index] }
    }

    private companion object {
        const val KEY_ROWS = "list state rows"
        const val KEY_POSITIONS = "list state positions"
    }
}
