/*
 * Realm-persisted snapshot of a city's current weather that flattens its readings into scalar
 * fields and keeps water entries as a list of linked WaterStoredObject records.
 */
package ru.fenroria.news.lib.weather.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

open class CurrentWeatherStoredObject : RealmObject() {
    // Removes the nested water records before the object itself
    fun cascadeDelete() {
        // The list is cleared while it can still be reached, because after deleteFromRealm this
        // object is invalid and reading water would throw; both calls need an open Realm write
        // transaction.
        water.apply {
            if (size > 0)
                deleteAllFromRealm()
        }
        this.deleteFromRealm()
    }

    var city: String = ""
    var cloud: String = ""
    var windDir: String = ""
    var precipitation: String = ""
    var lengthDayHuman: String = ""
    var sunrise: String = ""
    var sunset: String = ""
    var magneticStatus: String = ""
    var moonPhase: String = ""
    var iconKey: String = ""
    var water: RealmList<WaterStoredObject> = RealmList()
    var pressure: Int = 0
    var windSpeed: Int = 0
    var temperature: Int = 0
    var uvIndex: Float = 0f
    var humidity: Int = 0
    var moonIlluminated: Int = 0
    var precipValue: Float = 0f
    var radiation: Int = 0
    var feelTemperature: Int = 0
    var solarRadiation: Int = 0
    var temperatureTrend: Int = 0
    var timeLog: Long = 0
}
