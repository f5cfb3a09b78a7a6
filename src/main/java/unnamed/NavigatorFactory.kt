/*
 * Fetches the news navigator from the application object. create casts applicationContext to
 * Provider, so the application class must implement Provider or the cast throws
 * ClassCastException. Every call asks the application again.
 */
package unnamed

import android.content.Context

/**
 * The news screens' navigator, which the application hands out: its screens open the routes of
 * the news module on a tab's router.
 */
object NavigatorFactory {
    fun create(context: Context): NavigationController =
        (context.applicationContext as Provider).newsNavigator()

    /**
     * An application that gives the news screens their navigator.
     */
    interface Provider {
        fun newsNavigator(): NavigationController
    }
}
