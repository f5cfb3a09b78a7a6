package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The server knows no user by that login.
 */
class UserNotExistsException : RuntimeException()
