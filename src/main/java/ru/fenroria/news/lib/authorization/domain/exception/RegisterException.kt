package ru.fenroria.news.lib.authorization.domain.exception

/**
 * A registration, confirmation or restore step failed without a reason that the server named.
 */
class RegisterException : RuntimeException()
