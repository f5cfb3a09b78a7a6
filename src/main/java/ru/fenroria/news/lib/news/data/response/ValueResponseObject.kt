/*
 * Wraps a single optional text string, defaulting to null.
 */
package ru.fenroria.news.lib.news.data.response

class ValueResponseObject(
    val text: String? = null
)
