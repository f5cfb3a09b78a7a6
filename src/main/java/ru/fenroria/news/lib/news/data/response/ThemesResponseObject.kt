/*
 * List of themes with a type; statusCode defaults to zero when omitted.
 */
package ru.fenroria.news.lib.news.data.response

class ThemesResponseObject(
    val statusCode: Int = 0,
    val type: String?,
    val data: List<ThemeItemResponseObject>?
)
