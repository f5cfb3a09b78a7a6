package ru.fenroria.news.lib.news.data.response

import unnamed.ag6

/**
 * The JSON key "data" maps onto detailsData; it is null when absent.
 */
class ArticleResponseObject(
    val type: String?,
    val error: String?,
    val statusCode: Int = 0,
    @ag6("data")
    val detailsData: DetailsDataResponseObject? = null
)
