package unnamed

interface CityRepository {

    /**
     * Saves [items]
     */
    fun saveCities(items: List<City>)

    /**
     * Saves [item] as current selected
     */
    fun setCurrent(item: CurrencyRatesCache)

    /**
     * Returns cities for [id]
     */
    fun getCities(id: Int): CitiesCache

    /**
     * Returns selected city
     */
    fun getCurrent(): CurrencyRatesCache

    /**
     * Saves [snapshot] for [city].
     */
    fun saveWeather(snapshot: ExchangeSnapshot, city: String)

    /**
     * Returns forecast weather for [city]
     */
    fun findWeather(city: String): ExchangeSnapshot
}
