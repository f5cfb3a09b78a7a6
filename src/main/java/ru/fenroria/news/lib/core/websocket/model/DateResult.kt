/*
 * Holds the optional list of news items nested inside Result's data.
 */
package ru.fenroria.news.lib.core.websocket.model

data class DateResult(
        val data: List<News>? = null
)
