/*
 * Stores the list filter (selected currencies, price range, city, default currency and trade side)
 * in SharedPreferences and reads it back. Each save writes one key with commit(), which is
 * synchronous, so the value is persisted before the call returns but the calling thread waits for
 * it. Each read falls back to a default for a key that was never written: USD, the set {USD, EUR},
 * BUY, 0.0 or an empty string.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences

/**
 * Silences the lint warning that prefers apply(), since every save here calls commit().
 */
@SuppressLint("ApplySharedPref")
class FilterSettingsStorage(private val preferences: SharedPreferences) :
    FilterStorage {

    override fun saveCurrencies(currencies: Set<String>) {
        preferences.edit().putStringSet(SELECTED_CURRENCIES, currencies).commit()
    }

    override fun savePriceTo(price: Double) {
        preferences.edit().putDouble(PRICE_TO, price).commit()
    }

    override fun saveCityName(name: String) {
        preferences.edit().putString(CITY_NAME, name).commit()
    }

    override fun saveDefaultCurrency(code: String) {
        preferences.edit().putString(DEFAULT_CURRENCY_CODE, code).commit()
    }

    override fun saveTradeType(type: OrderSide) {
        // Stores the enum's toString text, which getTradeType parses back with valueOf. The round
        // trip works only while toString returns the constant name.
        preferences.edit().putString(TRADE_TYPE, type.toString()).commit()
    }

    override fun savePriceFrom(price: Double) {
        preferences.edit().putDouble(PRICE_FROM, price).commit()
    }

    override fun saveCityCode(code: String) {
        preferences.edit().putString(CITY_CODE, code).commit()
    }

    override fun getTradeType(): OrderSide {
        // A stored string that names no OrderSide constant makes valueOf throw
        // IllegalArgumentException. The elvis fallback only applies if getString returns null.
        return OrderSide.valueOf(preferences.getString(TRADE_TYPE, OrderSide.BUY.toString()) ?: OrderSide.BUY.toString())
    }

    override fun getPriceTo(): Double {
        return preferences.getDouble(PRICE_TO, 0.0)
    }

    override fun getDefaultCurrency(): String {
        return preferences.getString(DEFAULT_CURRENCY_CODE, CURRENCY_USD) ?: CURRENCY_USD
    }

    override fun getSelectedCurrencies(): Set<String> {
        return preferences.getStringSet(SELECTED_CURRENCIES, setOf(CURRENCY_USD, CURRENCY_EUR))
            ?: setOf(CURRENCY_USD, CURRENCY_EUR)
    }

    override fun getCityCode(): String {
        return preferences.getString(CITY_CODE, "") ?: ""
    }

    override fun getCityName(): String {
        return preferences.getString(CITY_NAME, "") ?: ""
    }

    override fun getPriceFrom(): Double {
        return preferences.getDouble(PRICE_FROM, 0.0)
    }

    companion object {
        /**
         * Every key shares the filter_st_ prefix. Renaming a key orphans any value already saved
         * under the old name.
         */
        private const val SELECTED_CURRENCIES = "filter_st_selected_currencies_key"
        private const val DEFAULT_CURRENCY_CODE = "filter_st_default_currency_key"
        private const val TRADE_TYPE = "filter_st_trade_type_key"
        private const val CITY_NAME = "filter_st_city_name_key"
        private const val CITY_CODE = "filter_st_city_code_key"
        private const val PRICE_FROM = "filter_st_price_from_key"
        private const val PRICE_TO = "filter_st_price_to_key"
        private const val CURRENCY_USD = "USD"
        private const val CURRENCY_EUR = "EUR"
    }
}
