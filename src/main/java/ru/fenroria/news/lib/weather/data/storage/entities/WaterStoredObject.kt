/*
 * Realm record of one water reading, storing wave height as separate min and max floats.
 */
package ru.fenroria.news.lib.weather.data.storage.entities

import io.realm.RealmObject

open class WaterStoredObject : RealmObject() {
    var waveHeightMin: Float = 0f
    var waveHeightMax: Float = 0f

    var temperature: Int = 0
    var level: Int = 0

    var title: String = ""
}
