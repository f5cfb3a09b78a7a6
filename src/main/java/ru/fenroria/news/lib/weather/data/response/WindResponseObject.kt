package ru.fenroria.news.lib.weather.data.response

/**
 * The current wind. No code reads its values yet.
 */
class WindResponseObject
