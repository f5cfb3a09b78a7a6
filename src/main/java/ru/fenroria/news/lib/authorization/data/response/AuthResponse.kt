package ru.fenroria.news.lib.authorization.data.response

/**
 * A login: the user's access token and id. Gson leaves a field the answer lacks empty, so callers
 * check both with isNullOrEmpty before using them.
 */
class AuthResponse(
    val accessToken: String = "",
    val userId: String = ""
)
