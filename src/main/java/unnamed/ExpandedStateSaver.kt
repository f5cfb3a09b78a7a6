package unnamed

/**
 * Keeps which rows of the weather list are expanded, by adapter position, so recycled holders show
 * the state of the row they are bound to.
 */
interface ExpandedStateSaver {
    fun getExpandedState(position: Int): Boolean

    fun saveExpandedState(expanded: Boolean, position: Int)
}
