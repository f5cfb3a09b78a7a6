package ru.fenroria.news.lib.authorization.data.response

/**
 * How the restore code went out ("phone" or "email"); missing when it was not sent.
 */
class RestoreResponse(
    val restoreType: String?
)
