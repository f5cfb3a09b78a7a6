package ru.fenroria.news.lib.authorization.domain.exception

/**
 * A user with that login is already registered.
 */
class UserAlreadyExistsException : RuntimeException()
