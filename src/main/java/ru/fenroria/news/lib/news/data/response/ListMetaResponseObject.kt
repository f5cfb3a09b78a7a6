/*
 * List metadata with an optional list of themes and a total count that defaults to zero.
 */
package ru.fenroria.news.lib.news.data.response

class ListMetaResponseObject(
    val themes: List<ThemeResponseObject>? = null,
    val total: Long = 0
)
