/*
 * Middle layer of ResponceResult, holding an optional DateResult.
 */
package ru.fenroria.news.lib.core.websocket.model

data class Result (
    val data: DateResult? = null
)
