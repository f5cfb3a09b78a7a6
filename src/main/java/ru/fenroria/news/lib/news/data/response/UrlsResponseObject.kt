/*
 * Holds an optional comments URL and main URL, both defaulting to null.
 */
package ru.fenroria.news.lib.news.data.response

class UrlsResponseObject(
    val urlComments: String? = null,
    val url: String? = null
)
