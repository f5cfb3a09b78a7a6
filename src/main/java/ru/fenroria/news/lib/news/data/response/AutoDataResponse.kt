package ru.fenroria.news.lib.news.data.response

import unnamed.aa0
import unnamed.ag6

/**
 * Absent keys give an empty list and empty strings, never null.
 */
data class AutoDataResponse(
    val data: List<AutoItemResponseObject> = aa0.j(),
    @ag6("error")
    val error: String = "",
    @ag6("statusCode")
    val statusCode: Int = 0,
    @ag6("type")
    val type: String = ""
)
