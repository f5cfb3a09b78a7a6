/*
 * Unchecked exception whose only content is the message it is given.
 */
package ru.fenroria.news.lib.authorization.domain.exception

class ApiMessageException(message: String) : RuntimeException(message)
