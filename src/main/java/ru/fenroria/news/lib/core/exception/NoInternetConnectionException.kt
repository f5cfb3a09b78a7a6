package ru.fenroria.news.lib.core.exception

/**
 * A request was needed while the device is offline.
 */
class NoInternetConnectionException(message: String? = null) : Exception(message)
