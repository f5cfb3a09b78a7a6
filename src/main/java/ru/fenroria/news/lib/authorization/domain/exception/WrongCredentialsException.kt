package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The server refused the login and password.
 */
class WrongCredentialsException : RuntimeException()
