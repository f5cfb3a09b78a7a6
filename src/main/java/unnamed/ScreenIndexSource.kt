/*
 * Maps bottom-bar positions to MainTab values and back; the four properties give the named tabs'
 * positions.
 */
package unnamed

/**
 * The bottom bar's tabs by index: which tab each index shows and where each tab stands.
 */
interface ScreenIndexSource {
    val newsTabIndex: Int
    val weatherTabIndex: Int
    val exchangeTabIndex: Int
    val profileTabIndex: Int

    /**
     * Whether the bar holds this tab at all.
     */
    fun hasTab(screen: MainTab): Boolean

    fun screenForTabIndex(index: Int): MainTab

    fun getTabIndex(screen: MainTab): Int
}
