/*
 * Text block whose value, type and media list all default to null.
 */
package ru.fenroria.news.lib.news.data.response

class TextResponseObject(
    val value: ValueResponseObject? = null,
    val type: String? = null,
    val media: List<String>? = null,
)
