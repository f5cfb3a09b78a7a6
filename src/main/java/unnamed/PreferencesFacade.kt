package unnamed

interface PreferencesFacade {
    fun getWeatherCityId(): Int

    fun isTestMenuEnabled(): Boolean
}
