package unnamed

interface PreferencesFacade {
    fun getWeatherCityId(): Int
    fun getExchangeCityId(): Int
    fun isLoadMoreHidden(): Boolean
    fun isTestMenuEnabled(): Boolean
    fun regionId(): Int

    /** Whether lists show their ad slots; nothing turns them off yet. */
    fun showAds(): Boolean = true

    /** Whether the about screen shows the build number beside the version: in test mode. */
    fun isBuildNumberVisible(): Boolean = isTestMenuEnabled()
}
