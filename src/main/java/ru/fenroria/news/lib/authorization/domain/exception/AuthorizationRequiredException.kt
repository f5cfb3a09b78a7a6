package ru.fenroria.news.lib.authorization.domain.exception

/**
 * The request needs a logged-in user.
 */
class AuthorizationRequiredException : RuntimeException()
