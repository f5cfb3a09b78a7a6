/*
 * Maps each MainTab to a fixed index and back. Tabs with negative indices, EXCHANGE at -1 and
 * AFISHA at -2, count as absent through hasTab. screenForTabIndex still maps those negative
 * numbers back to their tabs. Any other unknown index falls back to NEWS.
 */
package unnamed

class ScreenIndexMap : ScreenIndexSource {

    override fun hasTab(screen: MainTab): Boolean {
        // For example, MainTab.AFISHA gives -2, so this returns false, while NEWS gives 0 and
        // returns true.
        return getTabIndex(screen) >= 0
    }

    override val newsTabIndex: Int = 0
    override val weatherTabIndex: Int = 1
    val videoIndex: Int = 2
    override val profileTabIndex: Int = 3
    override val exchangeTabIndex: Int = -1
    val afishaIndex: Int = -2

    override fun getTabIndex(screen: MainTab): Int {
        return when (screen) {
            MainTab.NEWS -> {
                newsTabIndex
            }
            MainTab.WEATHER -> {
                weatherTabIndex
            }
            MainTab.VIDEO -> {
                videoIndex
            }
            MainTab.AFISHA -> {
                afishaIndex
            }
            MainTab.EXCHANGE -> {
                exchangeTabIndex
            }
            MainTab.PROFILE -> {
                profileTabIndex
            }
        }
    }

    override fun screenForTabIndex(index: Int): MainTab {
        // Branches are tried in order, so the indices must stay distinct or the earlier branch
        // wins.
        return when (index) {
            newsTabIndex -> {
                MainTab.NEWS
            }
            weatherTabIndex -> {
                MainTab.WEATHER
            }
            exchangeTabIndex -> {
                MainTab.EXCHANGE
            }
            videoIndex -> {
                MainTab.VIDEO
            }
            afishaIndex -> {
                MainTab.AFISHA
            }
            profileTabIndex -> {
                MainTab.PROFILE
            }
            else -> {
                // For example, index 4 or -3 yields NEWS, so an invalid index cannot be told apart
                // from index 0 by the returned tab.
                MainTab.NEWS
            }
        }
    }

}
