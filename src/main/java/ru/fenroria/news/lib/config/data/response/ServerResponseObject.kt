package ru.fenroria.news.lib.config.data.response

/**
 * One entry of the configuration's "servers" list; the first one becomes the base URL.
 */
class ServerResponseObject(
    val url: String?
)
