/*
 * Realm record for one hourly forecast entry: integer readings, with wind direction, precipitation
 * and icon stored as strings.
 */
package ru.fenroria.news.lib.weather.data.storage.entities

import io.realm.RealmObject

open class HourStoredObject : RealmObject() {
    var hour: Int = 0
    var temperature: Int = 0
    var humidity: Int = 0
    var pressure: Int = 0
    var windSpeed: Int = 0
    var windDir: String = ""
    var precipitation: String = ""

    var icon: String = ""
}
