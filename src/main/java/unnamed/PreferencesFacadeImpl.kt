/*
 * Implements PreferencesFacade by delegation and keeps no state of its own. Local choices go to
 * PreferencesStorage: test mode, start screen, comment settings, push ids, test region and entry
 * point. The region, the weather city and the load-more setting come from the stored server config
 * (SettingsStore).
 */
package unnamed

import ru.fenroria.news.lib.config.data.storage.PreferencesStorage

/**
 * The settings that screens and repositories read, over the stored preferences, the stored part of
 * the server config and the reader's font size.
 */
class PreferencesFacadeImpl(
    private val preferencesStorage: PreferencesStorage,
    private val configurationStorage: SettingsStore,
    private val fontController: FontController
) : PreferencesFacade {

    override fun getWeatherCityId(): Int = configurationStorage.regionWeatherId

    /**
     * The exchange city is the config's region id, the same value that regionId returns.
     */
    override fun getExchangeCityId(): Int = configurationStorage.regionId

    /**
     * Inverted: a config whose isEnabled is false hides the load-more control.
     */
    override fun isLoadMoreHidden(): Boolean = !configurationStorage.isEnabled

    /** The test menu shows in test mode, which the `app/testing_state` link turns on and off. */
    override fun isTestMenuEnabled(): Boolean = preferencesStorage.isTestMode()

    override fun regionId(): Int = configurationStorage.regionId

    override fun userId(): String = preferencesStorage.getUserId()

    override fun pushToken(): String = preferencesStorage.getPushToken()

    override fun tags(): String = preferencesStorage.getPushTag()

    override fun externalId(): String = preferencesStorage.getProfileId()

    override fun startScreen(): StartScreen = preferencesStorage.getCurrentScreen()

    /**
     * Sets the same flag that isTestMenuEnabled reads, and through it isBuildNumberVisible.
     */
    override fun setTestingEnabled(enabled: Boolean) = preferencesStorage.setTestMode(enabled)

    /** The subscription takes the ads out of the weather too. */
    override fun isWeatherOptionEnabled(): Boolean = preferencesStorage.isSubscribed()

    override fun setStartScreen(startScreen: StartScreen) = preferencesStorage.setCurrentScreen(startScreen)

    /**
     * Returns the same controller instance on every call, the one given to the constructor.
     */
    override fun fontSize(): FontController = fontController

    override fun commentSort(): String = preferencesStorage.getCommentSort()

    override fun setCommentSort(sort: String) = preferencesStorage.setCommentSort(sort)

    override fun commentsDisabled(): Boolean = preferencesStorage.isCommentDisabled()

    override fun setCommentsDisabled(disabled: Boolean) = preferencesStorage.setCommentDisabled(disabled)

    /** The region and the config host's suffix that test mode asks the config for. */
    override fun region(): Int = preferencesStorage.getTestRegion()

    /**
     * Writes the test region that region() reads back.
     */
    override fun setRegion(region: Int) = preferencesStorage.setTestRegion(region)

    override fun entryPoint(): String = preferencesStorage.getTestEntrypoint()

    override fun setEntryPoint(entryPoint: String) = preferencesStorage.setTestEntrypoint(entryPoint)
}
