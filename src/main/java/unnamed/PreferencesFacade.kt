package unnamed

interface PreferencesFacade {
    fun getWeatherCityId(): Int
}
