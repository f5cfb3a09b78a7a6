package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * The weather of the digest header.
 */
open class WeatherStoredObject(
    var city: String? = null,
    var icon: String? = null,
    var grade: Float = 0f,
    var windSpeed: Int = 0
) : RealmObject()
