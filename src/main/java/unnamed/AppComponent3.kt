/*
 * Exposes app-wide services as accessors, so code holding the component can reach analytics,
 * navigation, networking, facades, schedulers, the player and the news list interactor without
 * building them.
 */
package unnamed

interface AppComponent3 {
    fun analytics(): Analytics
    fun navigator(): Navigator
    fun remoteConfig(): RemoteConfig

    fun networkManager(): NetworkManager
    fun apiService(): ApiService
    fun containerRegistry(): ContainerRegistry
    fun resultResolver(): ResultResolver
    fun eventBus(): EventBus
    fun profileFacade(): ProfileFacade
    fun preferencesFacade(): PreferencesFacade
    fun authFacade(): AuthFacade
    fun bottomNavigationController(): BottomNavigationController

    /**
     * uiScheduler and jobScheduler share the Scheduler type, so callers must choose by method
     * rather than by type.
     */
    fun uiScheduler(): Scheduler

    fun jobScheduler(): Scheduler

    fun linkLoader(): LinkLoader

    fun activityHandler(): ActivityHandler

    fun commentsView(): CommentsView

    fun player(): Player
    fun appThemeController(): AppThemeController

    fun newsListInteractor(): NewsListInteractor

}
