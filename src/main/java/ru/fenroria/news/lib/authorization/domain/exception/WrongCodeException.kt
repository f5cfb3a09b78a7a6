package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The confirmation code does not match the one the server sent.
 */
class WrongCodeException : RuntimeException()
