/*
 * Gives screens and repositories read and write access to the app's settings: region and city ids,
 * test mode, start screen, comments, font size and push ids. Default bodies return fixed or
 * derived answers that implementations may override; for example, tabsMode follows regionId.
 */
package unnamed

interface PreferencesFacade {
    fun getWeatherCityId(): Int
    fun getExchangeCityId(): Int
    fun isLoadMoreHidden(): Boolean
    fun isTestMenuEnabled(): Boolean
    fun regionId(): Int

    /** The tabs' variant: the region, as some regions show no exchange tab. */
    fun tabsMode(): Int = regionId()
    fun startScreen(): StartScreen
    fun setTestingEnabled(enabled: Boolean)

    /** Whether lists show their ad slots; nothing turns them off yet. */
    fun showAds(): Boolean = true

    /** Whether the about screen shows the build number beside the version: in test mode. */
    fun isBuildNumberVisible(): Boolean = isTestMenuEnabled()

    /** The push subscription as the support message reports it: user id, token, tags, external id. */
    fun userId(): String
    fun pushToken(): String
    fun tags(): String
    fun externalId(): String

    /** Whether the paid option that takes the ads out of the weather and the articles is on. */
    fun isWeatherOptionEnabled(): Boolean = false

    /** The settings screen's: the start screen, the text size, the comments and the test region and entry point. */
    fun setStartScreen(startScreen: StartScreen)
    /**
     * Hands out the font controller itself rather than a size value.
     */
    fun fontSize(): FontController
    fun commentSort(): String
    fun setCommentSort(sort: String)
    fun commentsDisabled(): Boolean
    fun setCommentsDisabled(disabled: Boolean)
    fun region(): Int
    fun setRegion(region: Int)
    fun entryPoint(): String
    fun setEntryPoint(entryPoint: String)
}
