/*
 * Gson-mapped city list with its ActualDate value, where the cities list may be null.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName

data class CitiesResponse(
        @SerializedName("ActualDate") val actualDate: Long,
        @SerializedName("Cities") val cities: List<CityResponseObject>?
)
