package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The server did not restore the password and named no reason.
 */
class RestorePasswordException : RuntimeException()
