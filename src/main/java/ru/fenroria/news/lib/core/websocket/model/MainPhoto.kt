/*
 * Wraps a news item's photo URL, which is null when absent.
 */
package ru.fenroria.news.lib.core.websocket.model

data class MainPhoto(
        val url: String? = null
)
