/*
 * Article envelope whose detailsData comes from JSON key data; statusCode defaults to 0.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class ArticleResponseObject(
    val type: String?,
    val error: String?,
    val statusCode: Int = 0,
    @SerializedName("data")
    val detailsData: DetailsDataResponseObject? = null
)
