package unnamed

interface PreferencesFacade {
    fun getWeatherCityId(): Int
    fun getExchangeCityId(): Int
    fun isLoadMoreHidden(): Boolean
    fun isTestMenuEnabled(): Boolean
    fun regionId(): Int
}
