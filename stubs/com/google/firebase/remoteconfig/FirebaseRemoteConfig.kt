/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served here): values
 * come from the defaults that the app sets; a fetch completes at once, from the news server stand-in
 * where the "news.server" system property points at one, and else with nothing.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {
    private val values = ConcurrentHashMap<String, String>()
    private val fetched = ConcurrentHashMap<String, String>()

    /** The settings only pace fetches from a server; the stand-in fetches on each call. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        values.clear()
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Activates the values that the news server stand-in serves (true); false without one. */
    fun fetchAndActivate(): Task<Boolean> {
        fetched.clear()
        val server = System.getProperty("news.server") ?: return Tasks.forResult(false)
        // This read runs on the calling thread before the task is made, whereas Firebase fetches
        // in the background and completes the task later.
        JsonParser.parseString(URL("$server/remote-config").readText()).asJsonObject.entrySet()
            .forEach { (key, value) -> fetched[key] = value.asString }
        return Tasks.forResult(true)
    }

    /** The fetched value, else the default; "" for a key without either. */
    fun getString(key: String): String = fetched[key] ?: values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    /** 0 for a key without a value or with one that is not a number. */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
