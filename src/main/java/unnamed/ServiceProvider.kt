/*
 * Interface handing out shared dependencies such as Android SharedPreferences, a clock, a time
 * source and two separately named Scheduler instances.
 */
package unnamed

import android.content.SharedPreferences

interface ServiceProvider {
    val metrics: PreferencesFacade
    val logger: BottomNavigationController
    val config: ResultResolver
    val preferences: SharedPreferences
    val repository: DataRepository
    val networkClient: NetworkManager
    val sessionSettings: Scheduler
    val settings: Scheduler
    val clock: AppClock
    val timeSource: TimeProvider
}
