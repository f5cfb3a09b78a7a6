/*
 * Gson model of one current-weather entry. Nested objects such as astronomy, wind and
 * precipitation are nullable and stay null when their key is absent. Numeric readings are Floats
 * defaulting to 0, so a missing reading looks the same as a zero one.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class CurrentWeatherResponseObject {
    var astronomy: AstronomyResponseObject? = null
    var cloud: CloudResponseObject? = null
    @SerializedName("ecological_situation")
    var ecologicalSituation: EcologicalSituationResponseObject? = null
    @SerializedName("feel_like_temperature")
    var feelLikeTemperature: Float = 0.toFloat()
    var humidity: Float = 0.toFloat()
    var links: LinkResponseObject? = null
    var precipitation: PrecipitationResponseObject? = null
    var pressure: Float = 0.toFloat()
    var radiation: Float = 0.toFloat()
    @SerializedName("solar_radiation")
    var solarRadiation: Float = 0.toFloat()
    var temperature: Float = 0.toFloat()
    @SerializedName("temperature_trend")
    var temperatureTrend: Float = 0.toFloat()
    @SerializedName("uv_index")
    var uvIndex: Float = 0.toFloat()
    /**
     * Stays null rather than empty when the key is missing.
     */
    var water: List<WaterResponseObject>? = null
    var wind: WindResponseObject? = null
    var date: String? = ""
    @SerializedName("update_date")
    var updateDate: String = ""
    @SerializedName("magnetic_status")
    var magneticStatus: String? = ""
    var source: String? = ""
    var icon: String? = ""
    @SerializedName("icon_path")
    var iconPath: String? = ""
}
