/*
 * Pairs each main tab with a root screen and, through getRouter, with the Cicerone instance that
 * the ContainerRegistry returns for that tab.
 */
package unnamed

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Screen as ScreenRoute

enum class MainTab(
    val screenKey: ScreenRoute
) {
    NEWS(NewsRoutes.newsScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry)= ciceroneHolder.news()
    },
    WEATHER(WeatherRoutes.weatherScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.weather()
    },
    PROFILE(ProfileRoutes.profileScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.profile()
    },
    VIDEO(VideoRoutes.videoScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.video()
    },
    EXCHANGE(ExchangeRoutes.exchangeScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.exchange()
    },
    /**
     * AFISHA reuses the news root screen but takes its Cicerone from afisha(), not news().
     */
    AFISHA(NewsRoutes.newsScreen()) {
        override fun getRouter(ciceroneHolder: ContainerRegistry) = ciceroneHolder.afisha()
    },
    ;

    abstract fun getRouter(ciceroneHolder: ContainerRegistry): Cicerone<DefaultSetup>

    companion object {
        // The when has no else branch, so it must cover every StartScreen value; VIDEO, EXCHANGE
        // and AFISHA are never returned as start tabs.
        fun fromStartScreen(startScreen: StartScreen) = when (startScreen) {
            StartScreen.DIGEST -> NEWS
            StartScreen.PROFILE -> PROFILE
            StartScreen.WEATHER -> WEATHER
        }
    }


}
