/*
 * Gson model that reads the "forecasts" array into forecastList beside metadata, in the same shape
 * as CurrentResponse.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class ForecastResponse {
    @SerializedName("metadata")
    var metaData: MetaDataResponseObject? = null
    @SerializedName("forecasts")
    var forecastList: List<ForecastResponseObject> = ArrayList()
}
