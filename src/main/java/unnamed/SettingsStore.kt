/*
 * Server settings kept on the device: saveServerSettings stores a fetched config, and the other
 * members read its parts back.
 */
package unnamed

/**
 * The stored part of the server config: base server, weather city, region and URL regexes.
 */
interface SettingsStore {
    val currentWeatherCity: String
    val regionId: Int
    val regionWeatherId: Int
    val isEnabled: Boolean
    fun saveServerSettings(container: ServerSettings): Boolean
    fun setCurrentWeatherCity(city: String)
    fun loadRegexes(): RegexMapHolder
    fun getBaseServer(): String
    fun getAppVariant(): String
}
