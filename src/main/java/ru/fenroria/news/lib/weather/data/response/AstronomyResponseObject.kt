/*
 * Gson model of astronomy data; snake_case keys map through @SerializedName, while sunrise and
 * sunset match by name.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class AstronomyResponseObject {
    @SerializedName("moon_illuminated")
    var moonIlluminated: Int = 0
    var sunrise: String = ""
    var sunset: String = ""
    @SerializedName("length_day_human")
    var lengthDayHuman: String = ""
    @SerializedName("moon_phase")
    var moonPhase: String = ""
}
