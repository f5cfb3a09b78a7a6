/*
 * Deserialized precipitation data: an integer probability, string value and title, and a float day
 * value.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class PrecipitationResponseObject{
    var probability: Int = 0
        get() = field
        set(value) {field = value}
    var value: String = ""
        get() = field
        set(value) {field = value}
    var title: String = ""
        get() = field
        set(value) {field = value}
    /**
     * Only this property is renamed, reading the JSON key day_value; keys missing from the JSON
     * keep their zero or empty defaults.
     */
    @SerializedName("day_value")
    var dayValue: Float = 0f
        get() = field
        set(value) {field = value}
}
