/*
 * Keeps user and app settings in one SharedPreferences instance under the fixed keys in the
 * companion object. Getters fall back to defaults such as "", "asc", false or the container's
 * default region when a key is absent. Most writes use apply(), but comment sort, current screen
 * and font size use commit(). Test mode and test region also depend on the injected
 * ConfigContainer. Widget configs are kept as one JSON object mapping widget id to config string,
 * and that object is rewritten whole on each change.
 */
package ru.fenroria.news.lib.config.data.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ConfigContainer
import unnamed.StartScreen

class PreferencesStorageImpl(
    private val sharedPrefs: SharedPreferences,
    private val appConfigContainer: ConfigContainer
) : PreferencesStorage {

    /**
     * Written by setCommentDisabled under collectionDisabledKey; false until first set.
     */
    override fun isCommentDisabled(): Boolean = sharedPrefs.getBoolean(collectionDisabledKey, false)

    @SuppressLint("ApplySharedPref")
    override fun setCommentSort(sort: String) {
        // commit() writes synchronously instead of queuing like apply(), and its success flag is
        // ignored; the lint suppression covers calling it this way.
        sharedPrefs.edit().putString(commentSortKey, sort).commit()
    }

    /**
     * The elvis covers the nullable platform return, so callers always get a value, "asc" when
     * unset.
     */
    override fun getCommentSort(): String = sharedPrefs.getString(commentSortKey, "asc") ?: "asc"

    /**
     * The key is a literal rather than a companion constant, and no setter in this class writes
     * it.
     */
    override fun isSubscribed(): Boolean = sharedPrefs.getBoolean("subscription", false)

    override fun setCommentDisabled(isDisabled: Boolean) {
        sharedPrefs.edit().putBoolean(collectionDisabledKey, isDisabled).apply()
    }

    @SuppressLint("ApplySharedPref")
    override fun setCurrentScreen(screenKey: StartScreen) {
        // The stored text is read back with StartScreen.valueOf in getCurrentScreen, so toString()
        // must yield the constant's name or that read will throw.
        sharedPrefs.edit().putString(currentScreenKey, screenKey.toString()).commit()
    }

    // default screen depends on the build flavor
    override fun getCurrentScreen(): StartScreen =
        (sharedPrefs.getString(currentScreenKey, null)
            ?: if("e1".lowercase().contains("weather"))
                StartScreen.WEATHER.toString()
            else
                StartScreen.DIGEST.toString())
            .let { StartScreen.valueOf(it) }


    /**
     * Opaque string stored as given; getSaveDataWidget returns "" if nothing was saved.
     */
    override fun saveWidgetData(json: String) {
        sharedPrefs.edit().putString(WIDGET_SAVE_KEY, json).apply()
    }

    override fun getSaveDataWidget(): String = sharedPrefs.getString(WIDGET_SAVE_KEY, "")?:""

    /**
     * User id, push token and push tag each use their own key and read back as "" when unset.
     */
    override fun setUserId(userId: String) {
        sharedPrefs.edit().putString(ONESIGNAL_USER_ID, userId).apply()

    }

    override fun getUserId(): String = sharedPrefs.getString(ONESIGNAL_USER_ID, "")?:""


    override fun setPushToken(pushToken: String) {
        sharedPrefs.edit().putString(ONESIGNAL_PUSH_TOKEN, pushToken).apply()

    }

    override fun getPushToken(): String= sharedPrefs.getString(ONESIGNAL_PUSH_TOKEN, "")?:""

    override fun setPushTag(tag: String) {
        sharedPrefs.edit().putString(ONESIGNAL_PUSH_TAG, tag).apply()
    }

    override fun getPushTag(): String = sharedPrefs.getString(ONESIGNAL_PUSH_TAG, "")?:""


    @SuppressLint("ApplySharedPref")
    override fun setFontSize(size: String) {
        // Synchronous commit, like comment sort and current screen.
        sharedPrefs.edit().putString(font_size_shared_key, size).commit()

    }

    override fun getFontSize(): String= sharedPrefs.getString(font_size_shared_key, "")?:""

    /**
     * The result is true whenever the container is in debug mode, so setTestMode(false) only takes
     * effect outside debug mode.
     */
    override fun isTestMode():Boolean= appConfigContainer.isDebugMode ||
        sharedPrefs.getBoolean(test_mode_key, false)
    override fun setTestMode(value:Boolean){
        sharedPrefs.edit().putBoolean(test_mode_key, value).apply()
    }

    override fun getTestEntrypoint(): String = sharedPrefs.getString(test_entrypoint_key,"")?:""
    override fun setTestEntrypoint(path:String){
        sharedPrefs.edit().putString(test_entrypoint_key,path).apply()
    }
    /**
     * Falls back to the container's defaultRegionId until a test region is stored.
     */
    override fun getTestRegion(): Int = sharedPrefs.getInt(test_region_key,appConfigContainer.defaultRegionId)
    override fun setTestRegion(value:Int){
        sharedPrefs.edit().putInt(test_region_key,value).apply()
    }

    /**
     * Read-only here; no method in this class writes PROFILE_ID_KEY.
     */
    override fun getProfileId(): String = sharedPrefs.getString(PROFILE_ID_KEY,"")?:""

    /**
     * Read-modify-write of the JSON map: storing (5, "b") over {"3":"a"} gives {"3":"a","5":"b"},
     * and a repeated id overwrites its entry. The method always returns true.
     */
    override fun storeWidgetConfig(id: Int, widgetConfig: String): Boolean {
        val configs: String? = sharedPrefs.getString(NEWS_WIDGET_CONFIG, "")

        val savedConfigs: HashMap<String, String>? = if (configs.isNullOrEmpty()) {
            hashMapOf<String, String>().apply {
                put(id.toString(), widgetConfig)
            }
        } else {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            // If parsing yields null, the elvis falls back to a new single-entry map; malformed
            // JSON throws out of this method before anything is written.
            Gson().fromJson<HashMap<String, String>?>(configs, type)
                ?.apply { put(id.toString(), widgetConfig) }
                ?: hashMapOf(id.toString() to widgetConfig)
        }
        // The whole map is serialized and replaces the previous JSON string.
        sharedPrefs.edit().putString(NEWS_WIDGET_CONFIG, Gson().toJson(savedConfigs)).apply()

        return true
    }

    /**
     * Deletes the id's entry, and an unknown id leaves the map unchanged. With nothing stored, an
     * empty map is written as "{}". The method always returns true.
     */
    override fun removeWidgetConfig(id: Int): Boolean {
        val configs: String? = sharedPrefs.getString(NEWS_WIDGET_CONFIG, "")

        val savedConfigs: HashMap<String, String?>? = if (configs.isNullOrEmpty()) {
            hashMapOf<String, String?>()
        }else{
            val type = object : TypeToken<HashMap<String, String?>>() {}.type
            Gson().fromJson<HashMap<String, String?>?>(configs, type)?.apply {
                remove(id.toString())
            }
        }
        sharedPrefs.edit().putString(NEWS_WIDGET_CONFIG, Gson().toJson(savedConfigs)).apply()
        return  true
    }

    /**
     * Raw JSON as written by the two methods above, or "" if never stored.
     */
    override fun getNewsWidgetConfig(): String = sharedPrefs.getString(NEWS_WIDGET_CONFIG, "")?:""

    /**
     * The stored data lives under these key values, so renaming a value loses access to what was
     * saved under the old one.
     */
    companion object {
        private const val commentSortKey = "comment_sort_shared_key"
        private const val collectionDisabledKey = "comment_disabled_shared_key"
        private const val currentScreenKey = "current_screen_shared_key"
        private const val ONESIGNAL_USER_ID = "user_id_onesignal"
        private const val ONESIGNAL_PUSH_TOKEN = "push_token_onesignal"
        private const val ONESIGNAL_PUSH_TAG = "push_tag_onesignal"
        private const val font_size_shared_key = "font_size_shared_key"
        private const val test_mode_key = "is_in_test_mode_shared_key"
        private const val test_entrypoint_key = "test_entrypoint_shared_key"
        private const val test_region_key = "test_region_shared_key"
        private const val WIDGET_SAVE_KEY = "saveDataWidget"
        private const val NEWS_WIDGET_CONFIG = "newsWidgetConfig"
        private const val PROFILE_ID_KEY = "profile_id_key"
    }
}
