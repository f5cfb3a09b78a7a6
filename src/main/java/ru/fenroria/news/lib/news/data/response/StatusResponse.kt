package ru.fenroria.news.lib.news.data.response

/**
 * The answer to a hits update: its status and the views counted since.
 */
class StatusResponse(
    val status: String?,
    val delta: Long = 0
)
