/*
 * Keeps app settings in shared preferences and regex rules in a Realm database, falling back to
 * config values for region ids. Saving server settings writes the first server and, only if no
 * city is stored yet, the weather city, then replaces every stored regex inside one transaction.
 * Loading turns the stored rows back into patterns keyed by their regex text. The two private
 * mappers convert between pattern models and stored objects and must stay in step with each other.
 */
package unnamed

import android.content.SharedPreferences
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.where
import ru.fenroria.news.lib.config.data.storage.entities.RegexItemStoredObject
import ru.fenroria.news.lib.config.data.storage.entities.RegexParameterStoredObject

class AppSettingsStore(
    private val prefs: SharedPreferences,
    private val realmWrapper: RealmWrapper,
    private val appConifg: ConfigContainer
) :
    SettingsStore {

    override val currentWeatherCity: String
        get() = prefs.getString(CURRENT_WEATHER_CITY_KEY, "") ?: ""

    override val regionId: Int
        get() = prefs.getInt(REGION_ID_KEY, appConifg.defaultRegionId)

    override val regionWeatherId: Int
        get() = prefs.getInt(REGION_WEATHER_ID_KEY, appConifg.regionWeatherId)

    override val isEnabled: Boolean
        get() = appConifg.isEnabled

    /**
     * Returns true only when the Realm transaction commits; the preference writes before it are
     * applied anyway and are not undone on failure. Example: servers ["a", "b"] stores "a", while
     * an empty list keeps the old base server.
     */
    override fun saveServerSettings(container: ServerSettings): Boolean {
        var result = false
        if (container.servers.isNotEmpty()) {
            prefs.edit().putString(BASE_SERVER_KEY, container.servers[0]).apply()
        }
        // The server's city is written only when none is stored, so a city set through
        // setCurrentWeatherCity is never overwritten here.
        if (container.weatherCity.isNotEmpty() && currentWeatherCity.isEmpty()) {
            prefs.edit().putString(CURRENT_WEATHER_CITY_KEY, container.weatherCity).apply()
        }
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            saveRegexItems(container.regexes, realm)
            realm.commitTransaction()
            result = true
        } catch (e: Exception) {
            // Cancelling also rolls back the deletion of the old rows, so a failed save leaves the
            // previous regexes in place.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            // Runs on success and failure alike, so each getRealm call here is matched by a close.
            realm.close()
        }
        return result
    }

    override fun setCurrentWeatherCity(city: String) {
        prefs.edit().putString(CURRENT_WEATHER_CITY_KEY, city).apply()
    }

    /**
     * Rows that toRegexModel rejects are skipped. A later row with the same regex text replaces
     * the earlier value but keeps the earlier position in the LinkedHashMap.
     */
    override fun loadRegexes(): RegexMapHolder {
        val realm = realmWrapper.getRealm()
        val dbResult = realm.where<RegexItemStoredObject>().findAll()
        val result = LinkedHashMap<String, RegexPattern>()
        if (dbResult != null && !dbResult.isEmpty()) {
            for (storedItem in dbResult) {
                val item: RegexPattern = toRegexModel(storedItem) ?: continue
                // toRegexModel returns null for a null regex, so this !! cannot throw.
                result[storedItem.regex!!] = item
            }
        }
        return RegexMapHolder(result)
    }

    override fun getBaseServer(): String {
        return prefs.getString(BASE_SERVER_KEY, "") ?: ""
    }

    override fun getAppVariant(): String {
        return appConifg.appVariant
    }

    /**
     * Must run inside the caller's open transaction. It first deletes every stored item and then
     * copies the list, so afterwards the stored set is exactly the given list.
     */
    private fun saveRegexItems(list: List<RegexPattern>, realm: Realm) {
        val items = realm.where<RegexItemStoredObject>().findAll()
        // the results are live, so each delete removes the first entry
        while (!items!!.isEmpty()) {
            val obj = items[0]
            obj?.cascadeDelete()
        }
        for (item in list) {
            realm.copyToRealm(toStoredObject(item))
        }
    }

    /**
     * Returns null for a null or empty regex, or for an operation id that fromId does not know.
     * For each parameter, a non-empty default value wins and gives a GroupedValue. Otherwise a
     * non-empty map gives a NamedMapGroup, and anything else gives a plain NamedGroup. A null
     * group name becomes "".
     */
    private fun toRegexModel(item: RegexItemStoredObject): RegexPattern? {
        if (item.regex == null || item.regex!!.isEmpty() || OperationType.fromId(item.operationId) == null
        ) return null
        val params: List<NamedGroup>
        if (item.parameters != null) {
            val list: MutableList<NamedGroup> = ArrayList()
            for (parameterStoredObject in item.parameters!!) {
                var param: NamedGroup?
                if (parameterStoredObject.defaultValue != null && !parameterStoredObject.defaultValue!!.isEmpty()) {
                    param = GroupedValue(
                        parameterStoredObject.groupName ?: "",
                        parameterStoredObject.defaultValue!!
                    )
                } else if (parameterStoredObject.map != null && !parameterStoredObject.map!!
                        .isEmpty()
                ) {
                    param = NamedMapGroup(
                        parameterStoredObject.groupName ?: "",
                        parameterStoredObject.getParamsMap()
                    )
                } else {
                    param =
                        NamedGroup(parameterStoredObject.groupName ?: "")
                }
                val m = param
                list.add(m)
            }
            params = list
        } else {
            params = emptyList()
        }
        return RegexPattern(item.regex!!, OperationType.fromId(item.operationId)!!, params)
    }

    /**
     * Mirrors toRegexModel by checking GroupedValue before NamedMapGroup. A GroupedValue with an
     * empty value loads back as a map or plain group, because loading requires a non-empty
     * default.
     */
    private fun toStoredObject(regexPattern: RegexPattern): RegexItemStoredObject {
        val params = regexPattern.parameters
        val storedParams = RealmList<RegexParameterStoredObject>()
        for (param in params) {
            val item: RegexParameterStoredObject
            item = if (param is GroupedValue) {
                RegexParameterStoredObject(param.groupName, param.value)
            } else if (param is NamedMapGroup) {
                val obj = RegexParameterStoredObject(param.groupName)
                obj.setParamsMap(param.map)
                obj
            } else {
                RegexParameterStoredObject(param.groupName)
            }
            storedParams.add(item)
        }
        return RegexItemStoredObject(
            regexPattern.regex,
            regexPattern.resolvingStrategy.id,
            storedParams
        )
    }

    /**
     * Preference keys: renaming one loses the values already stored under the old key.
     */
    companion object {
        private const val CURRENT_WEATHER_CITY_KEY = "current_weather_city"
        private const val REGION_ID_KEY = "region_id_key"
        private const val REGION_WEATHER_ID_KEY = "region_weather_id_key"
        private const val BASE_SERVER_KEY = "base_server"
    }
}
