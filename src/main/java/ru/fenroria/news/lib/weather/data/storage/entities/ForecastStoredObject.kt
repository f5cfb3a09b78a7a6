/*
 * Realm record of a city's forecast for one date, with sun and moon data and linked hourly
 * entries.
 */
package ru.fenroria.news.lib.weather.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

open class ForecastStoredObject : RealmObject() {
    var date: Long = 0
    var timeLog: Long = 0

    var sunrise: String = ""
    var sunset: String = ""
    var moonPhase: String = ""
    var hours: RealmList<HourStoredObject> = RealmList()
    var city: String = ""

    var moonIlluminated: Int = 0

    // Removes the nested hour records before the object itself
    fun cascadeDelete() {
        // Needs an open write transaction, and hours must be read before deleteFromRealm
        // invalidates this object.
        hours.deleteAllFromRealm()
        this.deleteFromRealm()
    }
}
