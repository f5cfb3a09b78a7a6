package unnamed

import android.content.SharedPreferences

/**
 * What the push graph and the bottom bar activity take from the core and common graphs.
 */
interface PushDependencies {
    fun sharedPreferences(): SharedPreferences
    fun preferencesFacade(): PreferencesFacade
    fun containerRegistry(): ContainerRegistry
    fun appRateController(): AppRateController
    fun appReviewController(): AppReviewController
    fun bottomNavigationController(): BottomNavigationController
    fun eventBus(): EventBus
    fun activityHandler(): ActivityHandler
}
