package unnamed

/*
 * PLACEHOLDER, not to land: the lead's AuthRoutes, NavigationScreen and router calls, only so that
 * branch auth compiles and its tests run until those land on main. A screen here is only its key.
 */
class NavigationScreen(val key: String)

object AuthRoutes {
    fun registration() = NavigationScreen("registration")
    fun restorePassword() = NavigationScreen("restorePassword")
    fun confirmation(number: String) = NavigationScreen("confirmation $number")
    fun recovery(number: String) = NavigationScreen("recovery $number")
    fun success() = NavigationScreen("success")
    fun policy() = NavigationScreen("policy")
}

val navigatedTo = ArrayList<String>()
