/*
 * Hot-news socket payload; fields stay null when absent from the JSON.
 */
package ru.fenroria.news.lib.core.websocket

data class HotNewsData(
        val type: String? = null,
        val text: String? = null,
        val url: String? = null,
        val absoluteUrl: String? = null
)
