/*
 * Gson model that reads the "forecasts" array into currentList, beside the metadata object.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class CurrentResponse {
    @SerializedName("metadata")
    var metaData: MetaDataResponseObject? = null
    @SerializedName("forecasts")
    var currentList: List<CurrentWeatherResponseObject> = ArrayList()
}
