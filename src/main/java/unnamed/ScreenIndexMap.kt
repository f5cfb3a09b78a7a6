package unnamed

class ScreenIndexMap : ScreenIndexSource {

    override fun isPresent(screen: MainTab): Boolean {
        return getIndex(screen) >= 0
    }

    override val newsIndex: Int = 0
    override val weatherIndex: Int = 1
    val videoIndex: Int = 2
    override val profileIndex: Int = 3
    /**
     * Negative indexes mark tabs that are not shown, so isPresent is false for EXCHANGE and
     * AFISHA.
     */
    override val exchangeIndex: Int = -1
    val afishaIndex: Int = -2

    override fun getIndex(screen: MainTab): Int {
        return when (screen) {
            MainTab.NEWS -> {
                newsIndex
            }
            MainTab.WEATHER -> {
                weatherIndex
            }
            MainTab.VIDEO -> {
                videoIndex
            }
            MainTab.AFISHA -> {
                afishaIndex
            }
            MainTab.EXCHANGE -> {
                exchangeIndex
            }
            MainTab.PROFILE -> {
                profileIndex
            }
        }
    }

    /**
     * Branches are checked in order and the first match wins, so index values must stay distinct.
     * Any unlisted index falls back to NEWS.
     */
    override fun screenForIndex(index: Int): MainTab {
        return when (index) {
            newsIndex -> {
                MainTab.NEWS
            }
            weatherIndex -> {
                MainTab.WEATHER
            }
            exchangeIndex -> {
                MainTab.EXCHANGE
            }
            videoIndex -> {
                MainTab.VIDEO
            }
            afishaIndex -> {
                MainTab.AFISHA
            }
            profileIndex -> {
                MainTab.PROFILE
            }
            else -> {
                MainTab.NEWS
            }
        }
    }

}
