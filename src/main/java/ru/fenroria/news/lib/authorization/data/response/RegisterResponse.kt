package ru.fenroria.news.lib.authorization.data.response

/**
 * A registration or a confirmed code: the id of the user, missing when nothing was made.
 */
class RegisterResponse(
    val userId: String?
)
