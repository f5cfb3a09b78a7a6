/*
 * Unchecked exception that carries the link which could not be resolved, empty by default.
 */
package ru.fenroria.news.lib.news.domain.exception

class LinkResolvingException(
    val failedLink: String = ""
): RuntimeException()
