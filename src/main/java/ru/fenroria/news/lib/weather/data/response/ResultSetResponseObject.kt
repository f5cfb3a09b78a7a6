package ru.fenroria.news.lib.weather.data.response

/**
 * The result set part of a weather answer's metadata. No code reads its values yet.
 */
class ResultSetResponseObject
