package unnamed

/*
 * PLACEHOLDER, not to land: the lead's AuthRoutes, NavigationScreen, only so that
 * branch auth compiles and its tests run until those land on main. A screen here is only its key.
 */
class NavigationScreen(val key: String) : ru.terrakok.cicerone.Screen

object AuthRoutes {
    fun registration() = NavigationScreen("registration")
    fun restorePassword() = NavigationScreen("restorePassword")
    fun confirmation(number: String) = NavigationScreen("confirmation $number")
    fun recovery(number: String) = NavigationScreen("recovery $number")
    fun success() = NavigationScreen("success")
    fun policy() = NavigationScreen("policy")
}

