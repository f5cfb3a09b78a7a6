package unnamed

/**
 * Keeps which rows of WeatherAdapter are expanded, by adapter position.
 */
interface StateSaver {
    fun isItemExpanded(position: Int): Boolean

    fun setItemExpanded(expanded: Boolean, position: Int)
}
