/*
 * Declares a component interface exposing eight read-only dependencies, including
 * SharedPreferences, for consumers to read.
 */
package unnamed

import android.content.SharedPreferences

interface AppComponent2 {

    val api: EventBus

    val preferences: SharedPreferences

    val analytics: ContainerRegistry

    val database: BottomNavigationController

    val navigator: PreferencesFacade

    val imageLoader: ActivityHandler

    val config: AppReviewController

    val logger: AppRateController
}
