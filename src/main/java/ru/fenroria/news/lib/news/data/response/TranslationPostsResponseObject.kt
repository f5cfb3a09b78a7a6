/*
 * Posts response wrapping optional data, error text, status code and type.
 */
package ru.fenroria.news.lib.news.data.response

data class TranslationPostsResponseObject(
    val data: DataResponseObject?,
    val error: String?,
    val statusCode: Int?,
    val type: String?
)
