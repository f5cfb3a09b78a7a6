/*
 * List of auto items with type, error and statusCode; absent fields become empty or 0.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

data class AutoDataResponse(
    val data: List<AutoItemResponseObject> = emptyList(),
    @SerializedName("error")
    val error: String = "",
    @SerializedName("statusCode")
    val statusCode: Int = 0,
    @SerializedName("type")
    val type: String = ""
)
