/*
 * One rubric entry: numeric id plus nullable path, title and url.
 */
package ru.fenroria.news.lib.news.data.response

class RubricItemResponseObject(
        val id: Int = 0,
        val path: String?,
        val title: String?,
        val url: String?
)
