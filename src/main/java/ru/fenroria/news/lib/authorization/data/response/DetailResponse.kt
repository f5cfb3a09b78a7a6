package ru.fenroria.news.lib.authorization.data.response

/**
 * The status of a user check or a password change; 200 is success.
 */
class DetailResponse(
    val status: Int?
)
