/*
 * Declares five getters that hand out service objects the application supplies.
 */
package unnamed

/** Дополнительные возможности, предоставляемые приложением. */
interface AppServices {

    fun getSettings(): ResultResolver
    fun getImageLoader(): CacheCleaner
    fun getNetworkClient(): PreferencesFacade
    fun getStorage(): Storage
    fun getAnalytics(): LinkFacade
}
