package ru.fenroria.news.lib.authorization.data.response

/**
 * The account of the signed-in user.
 */
class UserAccountResponse(
    val hasProfile: Boolean,
    val login: String?,
    val avatar: String?
)
