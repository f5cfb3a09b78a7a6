package unnamed

/**
 * The exchange module's routes under the name that the tabs call them by; the screens themselves
 * are built in FragmentScreens.kt.
 */
object ExchangeRoutes {
    fun exchangeScreen() = unnamed.exchangeScreen()
}
