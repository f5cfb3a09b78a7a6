package ru.fenroria.news.lib.authorization.data.response

/**
 * A login: the user's access token and id; both are empty or missing when it is refused.
 */
class AuthResponse(
    val accessToken: String?,
    val userId: String?
)
