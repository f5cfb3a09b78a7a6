/*
 * Holds a static page's text payload, which may be absent.
 */
package ru.fenroria.news.lib.authorization.data.response

data class Data(
    val text: String?
)
