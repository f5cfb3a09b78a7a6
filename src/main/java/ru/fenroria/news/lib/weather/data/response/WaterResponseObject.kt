/*
 * Deserialized water data: wave height as a range, a title, and level and temperature as nested
 * objects.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class WaterResponseObject{
    @SerializedName("wave_height")
    var waveHeight: RangeResponseObject? = null
    var title: String = ""
        get() = field
        set(value) {field = value}
    var level: BaseResponseObject? = null
    var temperature: BaseResponseObject? = null

}
