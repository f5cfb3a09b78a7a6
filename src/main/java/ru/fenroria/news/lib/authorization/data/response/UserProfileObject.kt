package ru.fenroria.news.lib.authorization.data.response

/**
 * The profile part of a user profile answer.
 */
class UserProfileObject(
    val data: UserProfileData?
)
