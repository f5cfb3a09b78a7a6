package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The exchange cache in preferences: the rates, the cities with the time they were saved, and the
 * offers snapshot of each city. What is read back counts as cached.
 */
class ExchangeStorage(private val prefs: SharedPreferences) : CityRepository {

    private val gson = Gson()

    override fun saveCities(items: List<City>) {
        prefs.edit().putString(CITIES_KEY, gson.toJson(items)).putLong(CITIES_TIME_KEY, System.currentTimeMillis()).apply()
    }

    override fun getCities(id: Int): CitiesCache = CitiesCache(
        gson.fromJson(prefs.getString(CITIES_KEY, "[]"), object : TypeToken<List<City>>() {}.type),
        prefs.getLong(CITIES_TIME_KEY, 0)
    )

    override fun setCurrent(item: CurrencyRatesCache) {
        prefs.edit().putString(RATES_KEY, gson.toJson(item)).apply()
    }

    override fun getCurrent(): CurrencyRatesCache =
        prefs.getString(RATES_KEY, null)?.let { gson.fromJson(it, CurrencyRatesCache::class.java) }
            ?: CurrencyRatesCache(emptyList(), 0)

    override fun saveWeather(snapshot: ExchangeSnapshot, city: String) {
        prefs.edit().putString(OFFERS_KEY + city, gson.toJson(snapshot)).apply()
    }

    override fun findWeather(city: String): ExchangeSnapshot {
        val stored = prefs.getString(OFFERS_KEY + city, null)?.let { gson.fromJson(it, ExchangeSnapshot::class.java) }
            ?: return ExchangeSnapshot(emptyList(), emptyList(), 0, 0)
        return ExchangeSnapshot(stored.offers, stored.banks, stored.createdAt, stored.updatedAt)
    }

    companion object {
        private const val CITIES_KEY = "exchange_cities"
        private const val CITIES_TIME_KEY = "exchange_cities_time"
        private const val RATES_KEY = "exchange_rates"
        private const val OFFERS_KEY = "exchange_offers_"
    }
}
