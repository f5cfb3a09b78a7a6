package ru.fenroria.news.lib.core.exception

/**
 * The data asked for is neither stored nor served.
 */
class DataNotFoundException(message: String) : Exception(message)
