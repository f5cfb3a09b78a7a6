/*
 * Gson maps the JSON key resultset onto resultSet, which stays null when absent.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class MetaDataResponseObject{
    @SerializedName("resultset")
    var resultSet: ResultSetResponseObject? = null
}
