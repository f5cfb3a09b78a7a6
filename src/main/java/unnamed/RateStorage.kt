/*
 * Persists app-rating session data and a version string in SharedPreferences. setSession writes
 * five values in one apply batch, and getSession reads them back, treating a stored next-day value
 * of 0 as no session.
 */
package unnamed

import android.content.SharedPreferences

class RateStorage(private val sharedPreferences: SharedPreferences) : SessionHolder {
    companion object {
        private const val NEXT_DAY_KEY = "next_day_key"
        private const val CURRENT_VERSION_KEY = "current_version_key"
        private const val CURRENT_VERSION_DAY_KEY = "current_version_day_key"
        private const val NUMBER_OF_LAUNCHES_KEY = "number_of_launches_key"
        private const val NUMBER_OF_VIEWS_KEY = "number_of_views_key"
        private const val WAS_FIRST_APP_RATE_SHOWN = "was_first_app_rate_shown"
    }

    /**
     * Returns null while NEXT_DAY_KEY is absent or 0, so a session saved with nextDate 0 reads
     * back as null; a missing shown flag defaults to true.
     */
    override fun getSession(): AppRateDataBundle? {
        val nextDay = sharedPreferences.getLong(NEXT_DAY_KEY, 0L)
        if (nextDay == 0L) return null

        val dayVersion = sharedPreferences.getLong(CURRENT_VERSION_DAY_KEY, 0L)
        val launches: Int = sharedPreferences.getInt(NUMBER_OF_LAUNCHES_KEY, 0)
        val views: Int = sharedPreferences.getInt(NUMBER_OF_VIEWS_KEY, 0)
        val wasFirstAppRateShown = sharedPreferences.getBoolean(WAS_FIRST_APP_RATE_SHOWN, true)
        return AppRateDataBundle(nextDay, dayVersion, launches, views, wasFirstAppRateShown)
    }

    override fun setToken(version: String) {
        sharedPreferences.edit().putString(CURRENT_VERSION_KEY, version).apply()
    }

    /**
     * The version is stored separately through setToken, so saving a session leaves
     * CURRENT_VERSION_KEY unchanged.
     */
    override fun setSession(dataBundle: AppRateDataBundle) {
        sharedPreferences.edit()
            .putLong(NEXT_DAY_KEY, dataBundle.nextDate)
            .putLong(CURRENT_VERSION_DAY_KEY, dataBundle.currentVersionDate)
            .putInt(NUMBER_OF_VIEWS_KEY, dataBundle.numberOfViews)
            .putInt(NUMBER_OF_LAUNCHES_KEY, dataBundle.numberOfLaunches)
            .putBoolean(WAS_FIRST_APP_RATE_SHOWN, dataBundle.firstAppRateWasShown)
            .apply()
    }

    override fun getVersion(): String {
        // Returns an empty string when no version was stored.
        return sharedPreferences.getString(CURRENT_VERSION_KEY, "") ?: ""
    }
}
