/*
 * Gson model pairing the "metadata" object with a city list that defaults to empty.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class CitiesResponse {
    @SerializedName("metadata")
    var metaData: MetaDataResponseObject? = null
    var cities: List<CityResponseObject> = ArrayList()
}
