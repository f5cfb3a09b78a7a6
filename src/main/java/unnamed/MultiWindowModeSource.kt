package unnamed

/**
 * Each listener added here is taken off again with the remove method below.
 */
interface MultiWindowModeSource {
    /**
     * Adds a listener for multi-window mode changes.
     */
    fun addOnMultiWindowModeChangedListener(listener: ValueListener<MultiWindowModeInfo>)

    /**
     * Removes a listener for multi-window mode changes.
     */
    fun removeOnMultiWindowModeChangedListener(listener: ValueListener<MultiWindowModeInfo>)
}
