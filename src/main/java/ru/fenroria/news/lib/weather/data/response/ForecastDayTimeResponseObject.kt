/*
 * Gson model of one entry in a forecast day's hours list, keyed by an integer hour. Humidity,
 * pressure and temperature share the MinMaxAvg shape, and wind uses the forecast wind object.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class ForecastDayTimeResponseObject {
    var cloud: CloudResponseObject? = null
    var hour: Int = 0
    var humidity: MinMaxAvgResponseObject? = null
    var precipitation: PrecipitationResponseObject? = null
    var pressure: MinMaxAvgResponseObject? = null
    var temperature: MinMaxAvgResponseObject? = null
    var wind: WindForecastResponseObject? = null
    var icon: String = ""
    @SerializedName("icon_path")
    var iconPath: String = ""
}
