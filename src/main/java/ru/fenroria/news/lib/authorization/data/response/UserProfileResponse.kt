package ru.fenroria.news.lib.authorization.data.response

/**
 * The answer to a user profile request.
 */
class UserProfileResponse(
    val profile: UserProfileObject?
)
