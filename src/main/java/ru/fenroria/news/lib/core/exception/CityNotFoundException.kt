package ru.fenroria.news.lib.core.exception

/**
 * No city was found: the city list is empty or a search gave nothing.
 */
class CityNotFoundException : Exception()
