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
    fun getProfileId(): String
    fun getUid(): String

    /** Whether lists show their ad slots; nothing turns them off yet. */
    fun showAds(): Boolean = true
}
