/*
 * Names one category by id, name and url; it is used for formats, rubrics and themes.
 */
package ru.fenroria.news.lib.news.data.response

class CategoryResponseObject(
    val url: String? = null,
    val name: String? = null,
    val id: Long = 0
)
