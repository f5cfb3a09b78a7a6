/*
 * Top-level stories reply: status code, error text and story list, all nullable.
 */
package ru.fenroria.news.lib.news.data.response

data class StoriesResponse(
        val statusCode: Int? = null,
        val error: String? = null,
        val data: List<StoriesResponseObject>? = null
)
