/*
 * Gson model of a direction: a full title, its letter and short forms read from snake_case keys,
 * and a value string.
 */
package ru.fenroria.news.lib.weather.data.response

import com.google.gson.annotations.SerializedName

class DirectionResponseObject {
    var title: String = ""
    @SerializedName("title_letter")
    var titleLetter: String = ""
    @SerializedName("title_short")
    var titleShort: String = ""
    var value: String = ""
}
