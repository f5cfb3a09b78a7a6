/*
 * Stores each widget's settings as Gson JSON under the prefix plus its id in the given
 * preferences; the listing finds widgets by scanning every key for that prefix. Writes and deletes
 * commit synchronously.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The weather widgets' settings, one JSON record a widget id in the preferences.
 */
class WeatherWidgetStorage(private val prefs: SharedPreferences) : WidgetConfigSource {

    private val gson = Gson()

    /**
     * A prefixed key with a non-numeric tail, e.g. "weather_widget_x", is skipped; each listed
     * widget starts with an empty slot.
     */
    override fun getItems(): List<WeatherWidget> = prefs.all.keys
        .filter { it.startsWith(KEY_PREFIX) }
        .mapNotNull { key -> key.removePrefix(KEY_PREFIX).toIntOrNull() }
        .mapNotNull { id -> getConfig(id)?.let { WeatherWidget(id, it, WeatherSlotBase.empty()) } }

    override fun isEnabled(widgetId: Int): Boolean = prefs.contains(KEY_PREFIX + widgetId)

    /**
     * Returns commit()'s result: false when the write to storage failed.
     */
    override fun updateConfig(appWidgetId: Int, updaterConfig: WidgetConfig): Boolean =
        prefs.edit().putString(KEY_PREFIX + appWidgetId, gson.toJson(updaterConfig)).commit()

    override fun getConfig(widgetId: Int): WidgetConfig? =
        prefs.getString(KEY_PREFIX + widgetId, null)?.let { gson.fromJson(it, WidgetConfig::class.java) }

    /** The stored record of one widget. */
    fun forWidget(widgetId: Int): StoredWidget = StoredWidget(widgetId)

    inner class StoredWidget(private val widgetId: Int) {
        fun delete() {
            prefs.edit().remove(KEY_PREFIX + widgetId).commit()
        }
    }

    companion object {
        private const val KEY_PREFIX = "weather_widget_"
    }
}
