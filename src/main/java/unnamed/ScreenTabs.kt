/*
 * Maps MainTab values to fixed tab positions and back: news 0, weather 1, video 2, exchange 3 and
 * profile 4, while AFISHA gets the sentinel -2, so hasTab reports it absent.
 */
package unnamed

class ScreenTabs : ScreenIndexSource {
    val videoTabIndex = 2

    override val weatherTabIndex = 1

    override val newsTabIndex = 0

    override val exchangeTabIndex: Int
        get() = 3
    override val profileTabIndex: Int
        get() = 4

    val afishaTabIndex = noTabIndex

    override fun hasTab(screen: MainTab): Boolean =
        getTabIndex(screen) >= 0

    /**
     * Index -2 maps to AFISHA, and any other index with no tab, such as 7, falls back to NEWS.
     */
    override fun screenForTabIndex(index: Int): MainTab {
        return when (index) {
            newsTabIndex -> MainTab.NEWS
            weatherTabIndex -> MainTab.WEATHER
            exchangeTabIndex -> MainTab.EXCHANGE
            afishaTabIndex -> MainTab.AFISHA
            profileTabIndex -> MainTab.PROFILE
            videoTabIndex -> MainTab.VIDEO
            else -> MainTab.NEWS
        }
    }

    override fun getTabIndex(screen: MainTab): Int {
        return when (screen) {
            MainTab.NEWS -> newsTabIndex
            MainTab.WEATHER -> weatherTabIndex
            MainTab.EXCHANGE -> exchangeTabIndex
            MainTab.AFISHA -> afishaTabIndex
            MainTab.PROFILE -> profileTabIndex
            MainTab.VIDEO -> videoTabIndex
        }
    }

    companion object {
        /**
         * Being negative, this value fails hasTab's check that the index is at least 0.
         */
        private const val noTabIndex = -2
    }
}
