/*
 * Outer layer of the chain ResponceResult, Result, DateResult, News list.
 */
package ru.fenroria.news.lib.core.websocket.model

data class ResponceResult(
        val result: Result? = null
)
