package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The login was refused, or its request failed without a reason that the server named.
 */
class AuthException : RuntimeException()
