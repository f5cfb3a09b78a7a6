package unnamed

/**
 * Bottom navigation tabs. Each tab pairs its root screen with the navigation container that holds
 * its own back stack.
 */
enum class MainTab(
    val screenKey: ScreenRoute
) {
    NEWS(NewsRoutes.newsScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry)= ciceroneHolder.newsCicerone
    },
    WEATHER(WeatherRoutes.weatherScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.weatherCicerone
    },
    PROFILE(ProfileRoutes.profileScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.profileCicerone
    },
    VIDEO(VideoRoutes.videoScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.videoCicerone
    },
    EXCHANGE(ExchangeRoutes.exchangeScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.exchangeCicerone
    },
    /**
     * AFISHA opens the news screen as its root, but in its own afisha container, so its history
     * stays apart from NEWS.
     */
    AFISHA(NewsRoutes.newsScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.afishaCicerone
    },
    ;

    abstract fun getRouter(ciceroneHolder: ContainerRegistry): y60<DefaultSetup>

    companion object {
        // Only three start screens map to tabs, and DIGEST opens the NEWS tab.
        fun fromStartScreen(startScreen: StartScreen) = when (startScreen) {
            StartScreen.DIGEST -> NEWS
            StartScreen.PROFILE -> PROFILE
            StartScreen.WEATHER -> WEATHER
        }
    }


}
