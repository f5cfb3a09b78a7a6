/*
 * Describes a static page reply: its data, error, status code and type.
 */
package ru.fenroria.news.lib.authorization.data.response

data class StaticPage(
    val `data`: Data?,
    val error: String?,
    val statusCode: Int?,
    val type: String?
)
