package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The server says the user is deactivated.
 */
class UserBlockedException : RuntimeException()
