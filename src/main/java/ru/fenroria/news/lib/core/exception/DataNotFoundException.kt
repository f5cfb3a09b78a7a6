package ru.fenroria.news.lib.core.exception

/**
 * The answer holds nothing that can be shown.
 */
class DataNotFoundException(message: String) : Exception(message)
